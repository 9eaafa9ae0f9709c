/*
 * Wraps one string given at construction and returned by getText.
 */
package app.model;

/**
 * 文本包装类
 */
public class TextWrapper {
    public String text;
    public TextWrapper(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
