/*
 * Serializable display item for one sentence: original text, translation, transliteration and an
 * audio URL string, set through setters or public fields and printed by toString. Nothing is
 * derived or validated, and all four values start null.
 */
package app.model;

import java.io.Serializable;

/**
 * 句子展示具体对象实体类
 */
public class SentenceListItem implements Serializable {
    //原文
    public String originalText;
    //翻译文本
    public String translateText;
    //音译文本
    public String transliterateText;
    //音频地址
    public String audioUrl;
    /**
     * The trailing semicolon after this constructor is an empty member declaration and has no
     * effect.
     */
    public SentenceListItem() {
    };

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getOriginalText() {
        return originalText;
    }

    public String getTranslateText() {
        return translateText;
    }

    public String getTransliterateText() {
        return transliterateText;
    }

    /**
     * The URL is kept as a plain string; nothing here checks that it parses or what it points to.
     */
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public void setTranslateText(String translateText) {
        this.translateText = translateText;
    }

    public void setTransliterateText(String transliterateText) {
        this.transliterateText = transliterateText;
    }

    @Override
    public String toString() {
        return "SentencesListItemsModel{" +
                "originalText='" + originalText + '\'' +
                ", translateText='" + translateText + '\'' +
                ", transliterateText='" + transliterateText + '\'' +
                ", audioUrl='" + audioUrl + '\'' +
                '}';
    }
}
