/*
 * Holds nine string fields for one item and lets Android copy it between components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must stay in step, because a Parcel holds
 * bare values in sequence with no field names, so the reader takes strings back in exactly the
 * order the writer put them. The getters and setters simply read and write the public fields, and
 * toString lists them for logs.
 */
package com.taltanix.japanesephrases.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SvgsTextItem implements Parcelable {
    public String cnWord;
    public String kun;
    public String on;
    public String bks;
    public String cks;
    public String grade;
    public String jlpt;
    public String kunkana;
    public String onkana;

    public String getBks() {
        return bks;
    }

    public void setBks(String bks) {
        this.bks = bks;
    }

    public String getCks() {
        return cks;
    }

    public void setCks(String cks) {
        this.cks = cks;
    }

    public String getCnWord() {
        return cnWord;
    }

    public String getGrade() {
        return grade;
    }

    public String getJlpt() {
        return jlpt;
    }

    public String getKun() {
        return kun;
    }

    public String getKunkana() {
        return kunkana;
    }

    public String getOn() {
        return on;
    }

    public String getOnkana() {
        return onkana;
    }

    public void setCnWord(String cnWord) {
        this.cnWord = cnWord;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setJlpt(String jlpt) {
        this.jlpt = jlpt;
    }

    /**
     * Writes the same kun field as setKun; createFromParcel calls this one first and setKun later.
     */
    public void setKunReading(String kun) {
        this.kun = kun;
    }

    public void setKun(String kun) {
        this.kun = kun;
    }

    public void setKunkana(String kunkana) {
        this.kunkana = kunkana;
    }

    public void setOn(String on) {
        this.on = on;
    }

    public void setOnkana(String onkana) {
        this.onkana = onkana;
    }

    @Override
    public String toString() {
        return "SvgsTextItem{" +
                "cnWord='" + cnWord + '\'' +
                ", kun='" + kun + '\'' +
                ", on='" + on + '\'' +
                ", bks='" + bks + '\'' +
                ", cks='" + cks + '\'' +
                ", grade='" + grade + '\'' +
                ", jlpt='" + jlpt + '\'' +
                ", kunkana='" + kunkana + '\'' +
                ", onkana='" + onkana + '\'' +
                '}';
    }
    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors that would need a
        // content flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes ten strings, with kun both second and ninth; any change to this order needs the
        // same change in createFromParcel.
        parcel.writeString(this.cnWord);
        parcel.writeString(this.kun);
        parcel.writeString(this.bks);
        parcel.writeString(this.cks);
        parcel.writeString(this.grade);
        parcel.writeString(this.jlpt);
        parcel.writeString(this.kunkana);
        parcel.writeString(this.onkana);
        parcel.writeString(this.kun);
        parcel.writeString(this.on);
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild items from a Parcel.
     */
    public static final Parcelable.Creator<SvgsTextItem> CREATOR = new Parcelable.Creator<SvgsTextItem>() {
        // 将 Parcel 对象反序列化为 SvgsTextItem
        @Override
        public SvgsTextItem createFromParcel(Parcel parcel) {
            SvgsTextItem svgsTextItem = new SvgsTextItem();

            svgsTextItem.setCnWord(parcel.readString());
            // The second string goes into kun, then setKun below overwrites it with the ninth, so
            // the later value is kept; both reads stay so every following field lines up with what
            // writeToParcel wrote.
            svgsTextItem.setKunReading(parcel.readString());

            svgsTextItem.setBks(parcel.readString());
            svgsTextItem.setCks(parcel.readString());
            svgsTextItem.setGrade(parcel.readString());
            svgsTextItem.setJlpt(parcel.readString());
            svgsTextItem.setKunkana(parcel.readString());
            svgsTextItem.setOnkana(parcel.readString());
            svgsTextItem.setKun(parcel.readString());
            svgsTextItem.setOn(parcel.readString());
            return svgsTextItem;
        }

        @Override
        public SvgsTextItem[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new SvgsTextItem[size];
        }
    };
}
