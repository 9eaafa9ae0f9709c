/*
 * Plain holder for one catalogue entry's title text and avatar image string, with accessors and a
 * debug string; nothing here validates or derives either value.
 */
package app.model;

/**
 * 分类项实体类
 */
public class CatalogueItem {
    //标题
    public String catalogueTitleText;
    //标题图片
    public String catalogueAvatarImage;
    /**
     * The no-argument constructor leaves both fields null until the setters or direct field writes
     * fill them.
     */
    public CatalogueItem() {

    }

    public String getCatalogueAvatarImage() {
        return catalogueAvatarImage;
    }

    public String getCatalogueTitleText() {
        return catalogueTitleText;
    }

    public void setCatalogueAvatarImage(String catalogueAvatarImage) {
        this.catalogueAvatarImage = catalogueAvatarImage;
    }

    public void setCatalogueTitleText(String catalogueTitleText) {
        this.catalogueTitleText = catalogueTitleText;
    }

    @Override
    public String toString() {
        return "CatalogueItemModel{" +
                "catalogueTitleText='" + catalogueTitleText + '\'' +
                ", catalogueAvatarImage='" + catalogueAvatarImage + '\'' +
                '}';
    }
}
