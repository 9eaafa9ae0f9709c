/*
 * Room entity for the ClockInModel table: a long id key, a duration string and seventeen string
 * columns named reserve1 to reserve17. Every field is public, so Room and callers can read and
 * write each column directly. Only the id, duration and reserve1 also have getters and setters;
 * the other reserve columns are reached through their fields.
 */
package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "ClockInModel")
public class ClockInModel {
    @PrimaryKey
    @ColumnInfo(name = "id")
    public long clockInId;//主键
    /**
     * Duration is stored as text, so any arithmetic on it needs parsing by the caller; nothing
     * here checks its format.
     */
    @ColumnInfo(name = "duration")
    public String duration;//打卡时长字符串
    /**
     * Room uses the ColumnInfo name, not the field name, as the column, so a field can be renamed
     * while the annotation stays, but editing the annotation changes which column Room expects.
     */
    @ColumnInfo(name = "reserve1")
    public String reserve1;//预留字段1
    @ColumnInfo(name = "reserve2")
    public String reserve2;//预留字段2
    @ColumnInfo(name = "reserve3")
    public String reserve3;//预留字段3
    @ColumnInfo(name = "reserve4")
    public String reserve4;//预留字段4
    @ColumnInfo(name = "reserve5")
    public String reserve5;//预留字段5
    @ColumnInfo(name = "reserve6")
    public String reserve6;//预留字段6
    @ColumnInfo(name = "reserve7")
    public String reserve7;//预留字段7
    @ColumnInfo(name = "reserve8")
    public String reserve8;//预留字段8
    @ColumnInfo(name = "reserve9")
    public String reserve9;//预留字段9
    @ColumnInfo(name = "reserve10")
    public String reserve10;//预留字段10
    @ColumnInfo(name = "reserve11")
    public String reserve11;//预留字段11
    @ColumnInfo(name = "reserve12")
    public String reserve12;//预留字段12
    @ColumnInfo(name = "reserve13")
    public String reserve13;//预留字段13
    @ColumnInfo(name = "reserve14")
    public String reserve14;//预留字段14
    @ColumnInfo(name = "reserve15")
    public String reserve15;//预留字段15
    @ColumnInfo(name = "reserve16")
    public String reserve16;//预留字段16
    @ColumnInfo(name = "reserve17")
    public String reserve17;//预留字段17
    /**
     * Room creates instances through this public no-argument constructor and then fills the public
     * fields.
     */
    public ClockInModel() {

    }

    public String getDuration() {
        return duration;
    }

    public long getClockInId() {
        return clockInId;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setClockInId(long clockInId) {
        this.clockInId = clockInId;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    @Override
    public String toString() {
        // Prints every column, including all seventeen reserve fields, in declaration order.
        return "ClockInModel{" +
                "id=" + clockInId +
                ", letter='" + duration + '\'' +
                ", reserve1='" + reserve1 + '\'' +
                ", reserve2='" + reserve2 + '\'' +
                ", reserve3='" + reserve3 + '\'' +
                ", reserve4='" + reserve4 + '\'' +
                ", reserve5='" + reserve5 + '\'' +
                ", reserve6='" + reserve6 + '\'' +
                ", reserve7='" + reserve7 + '\'' +
                ", reserve8='" + reserve8 + '\'' +
                ", reserve9='" + reserve9 + '\'' +
                ", reserve10='" + reserve10 + '\'' +
                ", reserve11='" + reserve11 + '\'' +
                ", reserve12='" + reserve12 + '\'' +
                ", reserve13='" + reserve13 + '\'' +
                ", reserve14='" + reserve14 + '\'' +
                ", reserve15='" + reserve15 + '\'' +
                ", reserve16='" + reserve16 + '\'' +
                ", reserve17='" + reserve17 + '\'' +
                '}';
    }
}
