/*
 * Room entity for the LettersModel table: an int id key plus fifteen string columns, a hiragana
 * group and a katakana group each with the form, example, translation, transliteration, example
 * voice and tips, and separate roman, voice and pronunciationSkill columns. Fields are public and
 * each column name equals its field name, so Room maps them directly. Setters cover every column
 * except the id, while getters cover eleven of them; the others can only be read through the
 * public fields.
 */
package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "LettersModel")
public class LettersModel {
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int lettersId;//主键

    /**
     * Room reads the ColumnInfo name, so a field rename that keeps the annotation keeps the
     * column, while editing the annotation changes the column Room expects in the table.
     */
    @ColumnInfo(name = "hiragana")
    public String hiragana;
    @ColumnInfo(name = "hiraganaExample")
    public String hiraganaExample;
    @ColumnInfo(name = "hiraganaExampleTranslate")
    public String hiraganaExampleTranslate;
    @ColumnInfo(name = "hiraganaExampleTransliterate")
    public String hiraganaExampleTransliterate;
    /**
     * Voice columns hold plain strings; nothing here checks what they refer to.
     */
    @ColumnInfo(name = "hiraganaExampleVoice")
    public String hiraganaExampleVoice;
    @ColumnInfo(name = "katakana")
    public String katakana;
    /**
     * The katakana columns mirror the hiragana ones name for name, so a new per-script column has
     * to be added to both groups and to toString to keep the pair symmetric.
     */
    @ColumnInfo(name = "katakanaExample")
    public String katakanaExample;
    @ColumnInfo(name = "katakanaExampleTranslate")
    public String katakanaExampleTranslate;
    @ColumnInfo(name = "katakanaExampleTransliterate")
    public String katakanaExampleTransliterate;
    @ColumnInfo(name = "katakanaExampleVoice")
    public String katakanaExampleVoice;
    /**
     * These three columns are not duplicated per script the way the example columns are.
     */
    @ColumnInfo(name = "roman")
    public String roman;
    @ColumnInfo(name = "voice")
    public String voice;
    @ColumnInfo(name = "pronunciationSkill")
    public String pronunciationSkill;
    @ColumnInfo(name = "hiraganaTips")
    public String hiraganaTips;
    @ColumnInfo(name = "katakanaTips")
    public String katakanaTips;

    /**
     * Room instantiates through this no-argument constructor and then writes the public fields.
     */
    public LettersModel() {

    }

    public String getHiragana() {
        return hiragana;
    }

    public String getHiraganaExample() {
        return hiraganaExample;
    }

    public String getHiraganaExampleTranslate() {
        return hiraganaExampleTranslate;
    }

    public String getHiraganaExampleVoice() {
        return hiraganaExampleVoice;
    }

    public String getHiraganaTips() {
        return hiraganaTips;
    }

    public String getKatakana() {
        return katakana;
    }

    public String getKatakanaExample() {
        return katakanaExample;
    }

    public String getKatakanaTips() {
        return katakanaTips;
    }

    public String getPronunciationSkill() {
        return pronunciationSkill;
    }

    public String getRoman() {
        return roman;
    }

    public String getVoice() {
        return voice;
    }

    public void setHiragana(String hiragana) {
        this.hiragana = hiragana;
    }

    public void setHiraganaExample(String hiraganaExample) {
        this.hiraganaExample = hiraganaExample;
    }

    public void setHiraganaExampleTranslate(String hiraganaExampleTranslate) {
        this.hiraganaExampleTranslate = hiraganaExampleTranslate;
    }

    /**
     * The transliteration setters have no matching getters; read these values through the public
     * fields.
     */
    public void setHiraganaExampleTransliterate(String hiraganaExampleTransliterate) {
        this.hiraganaExampleTransliterate = hiraganaExampleTransliterate;
    }

    public void setHiraganaExampleVoice(String hiraganaExampleVoice) {
        this.hiraganaExampleVoice = hiraganaExampleVoice;
    }

    public void setHiraganaTips(String hiraganaTips) {
        this.hiraganaTips = hiraganaTips;
    }

    public void setKatakana(String katakana) {
        this.katakana = katakana;
    }

    public void setKatakanaExample(String katakanaExample) {
        this.katakanaExample = katakanaExample;
    }

    public void setKatakanaExampleTranslate(String katakanaExampleTranslate) {
        this.katakanaExampleTranslate = katakanaExampleTranslate;
    }

    public void setKatakanaExampleTransliterate(String katakanaExampleTransliterate) {
        this.katakanaExampleTransliterate = katakanaExampleTransliterate;
    }

    public void setKatakanaExampleVoice(String katakanaExampleVoice) {
        this.katakanaExampleVoice = katakanaExampleVoice;
    }

    public void setKatakanaTips(String katakanaTips) {
        this.katakanaTips = katakanaTips;
    }

    public void setPronunciationSkill(String pronunciationSkill) {
        this.pronunciationSkill = pronunciationSkill;
    }

    public void setRoman(String roman) {
        this.roman = roman;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    @Override
    public String toString() {
        // Lists all sixteen columns, id first, in declaration order.
        return "LettersModel{" +
                "id=" + lettersId +
                ", hiragana='" + hiragana + '\'' +
                ", hiraganaExample='" + hiraganaExample + '\'' +
                ", hiraganaExampleTranslate='" + hiraganaExampleTranslate + '\'' +
                ", hiraganaExampleTransliterate='" + hiraganaExampleTransliterate + '\'' +
                ", hiraganaExampleVoice='" + hiraganaExampleVoice + '\'' +
                ", katakana='" + katakana + '\'' +
                ", katakanaExample='" + katakanaExample + '\'' +
                ", katakanaExampleTranslate='" + katakanaExampleTranslate + '\'' +
                ", katakanaExampleTransliterate='" + katakanaExampleTransliterate + '\'' +
                ", katakanaExampleVoice='" + katakanaExampleVoice + '\'' +
                ", roman='" + roman + '\'' +
                ", voice='" + voice + '\'' +
                ", pronunciationSkill='" + pronunciationSkill + '\'' +
                ", hiraganaTips='" + hiraganaTips + '\'' +
                ", katakanaTips='" + katakanaTips + '\'' +
                '}';
    }
}
