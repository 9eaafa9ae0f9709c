/*
 * Plain holder for a settings row's title and subtitle strings, with accessors and a debug string;
 * both fields start null and are never checked.
 */
package app.model;

/**
 * 设置项实体类
 */
public class SettingsModel {
    //标题
    public String titleText;
    //副标题
    public String subTitleText;

    /**
     * The no-argument constructor leaves both texts null; fill them afterwards through the setters
     * or fields.
     */
    public SettingsModel() {

    }

    public String getSubTitleText() {
        return subTitleText;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setSubTitleText(String subTitleText) {
        this.subTitleText = subTitleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    public String toString() {
        return "SettingsModel{" +
                "titleText='" + titleText + '\'' +
                ", subTitleText='" + subTitleText + '\'' +
                '}';
    }
}
