/*
 * Room entity for the Sheet9 table: an int id key and three string columns WKS, BCK and WORD,
 * mapped to public fields. WORD has a setter but no getter, so it is read through its field.
 */
package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * SVG 实体类
 */
@Entity(tableName = "Sheet9")
public class SvgModel {
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int svgId;//主键

    @ColumnInfo(name = "WKS")
    public String wks;
    @ColumnInfo(name = "BCK")
    public String bck;

    @ColumnInfo(name = "WORD")
    public String word;
    public SvgModel() {

    }

    public String getBck() {
        return bck;
    }

    public String getWks() {
        return wks;
    }

    public void setBck(String bck) {
        this.bck = bck;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWks(String wks) {
        this.wks = wks;
    }

    @Override
    public String toString() {
        return "SvgsModel{" +
                "id=" + svgId +
                ", wks='" + wks + '\'' +
                ", bck='" + bck + '\'' +
                ", WORD='" + word + '\'' +
                '}';
    }
}
