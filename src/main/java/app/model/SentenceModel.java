/*
 * Room entity for the sentences table: an int id key, one voice column, a text column and a
 * transcription column for each of nineteen two-letter codes, and the catalogue and catalogueOrder
 * columns. Fields are public, so Room reads and writes them directly, and every accessor is a
 * plain pass-through with no validation or fallback between codes. Setters exist for every column
 * except the id; getters exist for the voice, all nineteen text columns and only the JP
 * transcription, so the remaining columns are read through their fields. Both catalogue columns
 * are strings, which affects how they compare and sort.
 */
package app.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 句子
 */
@Entity(tableName = "sentences")
public class SentenceModel {

    @PrimaryKey
    @ColumnInfo(name = "id")
    public int sentenceId;//主键

    /**
     * A row has one voice column, not one per code.
     */
    @ColumnInfo(name = "DetailVoice")
    public String detailVoice;//原文发音
    /**
     * Each code has a text column and a transcription column; the Java field lowercases the second
     * letter of the code, so DetailTextCN maps to detailTextCn, and the ColumnInfo name, not the
     * field name, is what must match the table.
     */
    @ColumnInfo(name = "DetailTextCN")
    public String detailTextCn;//中文原文
    @ColumnInfo(name = "DetailTranscriptionTextCN")
    public String detailTranscriptionTextCn;//中文音译
    /**
     * From here on every code repeats the CN pattern: DetailText plus the code, then
     * DetailTranscriptionText plus the code.
     */
    @ColumnInfo(name = "DetailTextTR")
    public String detailTextTr;
    @ColumnInfo(name = "DetailTranscriptionTextTR")
    public String detailTranscriptionTextTr;
    /**
     * The two columns of a pair are independent: a row can hold text with a null transcription,
     * since nothing ties them together.
     */
    @ColumnInfo(name = "DetailTextEN")
    public String detailTextEn;
    @ColumnInfo(name = "DetailTranscriptionTextEN")
    public String detailTranscriptionTextEn;
    @ColumnInfo(name = "DetailTextPT")
    public String detailTextPt;
    @ColumnInfo(name = "DetailTranscriptionTextPT")
    public String detailTranscriptionTextPt;
    @ColumnInfo(name = "DetailTextMY")
    public String detailTextMy;
    @ColumnInfo(name = "DetailTranscriptionTextMY")
    public String detailTranscriptionTextMy;
    @ColumnInfo(name = "DetailTextDE")
    public String detailTextDe;
    @ColumnInfo(name = "DetailTranscriptionTextDE")
    public String detailTranscriptionTextDe;
    @ColumnInfo(name = "DetailTextES")
    public String detailTextEs;
    @ColumnInfo(name = "DetailTranscriptionTextES")
    public String detailTranscriptionTextEs;
    @ColumnInfo(name = "DetailTextHI")
    public String detailTextHi;
    @ColumnInfo(name = "DetailTranscriptionTextHI")
    public String detailTranscriptionTextHi;
    @ColumnInfo(name = "DetailTextKO")
    public String detailTextKo;
    @ColumnInfo(name = "DetailTranscriptionTextKO")
    public String detailTranscriptionTextKo;
    @ColumnInfo(name = "DetailTextTH")
    public String detailTextTh;
    @ColumnInfo(name = "DetailTranscriptionTextTH")
    public String detailTranscriptionTextTh;
    @ColumnInfo(name = "DetailTextAR")
    public String detailTextAr;
    @ColumnInfo(name = "DetailTranscriptionTextAR")
    public String detailTranscriptionTextAr;
    @ColumnInfo(name = "DetailTextRU")
    public String detailTextRu;
    @ColumnInfo(name = "DetailTranscriptionTextRU")
    public String detailTranscriptionTextRu;
    @ColumnInfo(name = "DetailTextIN")
    public String detailTextIn;
    @ColumnInfo(name = "DetailTranscriptionTextIN")
    public String detailTranscriptionTextIn;
    @ColumnInfo(name = "DetailTextVI")
    public String detailTextVi;
    @ColumnInfo(name = "DetailTranscriptionTextVI")
    public String detailTranscriptionTextVi;
    /**
     * JP is the only code whose transcription can be read back through a getter as well as set.
     */
    @ColumnInfo(name = "DetailTextJP")
    public String detailTextJp;
    @ColumnInfo(name = "DetailTranscriptionTextJP")
    public String detailTranscriptionTextJp;
    @ColumnInfo(name = "DetailTextHK")
    public String detailTextHk;
    @ColumnInfo(name = "DetailTranscriptionTextHK")
    public String detailTranscriptionTextHk;
    @ColumnInfo(name = "DetailTextFR")
    public String detailTextFr;
    @ColumnInfo(name = "DetailTranscriptionTextFR")
    public String detailTranscriptionTextFr;
    @ColumnInfo(name = "DetailTextIT")
    public String detailTextIt;
    @ColumnInfo(name = "DetailTranscriptionTextIT")
    public String detailTranscriptionTextIt;
    /**
     * MS is the last code pair; adding a code means a new pair of annotated fields, setters and
     * getters as needed, an entry in toString, and a database version change with a migration,
     * since Room checks the table layout against the entity.
     */
    @ColumnInfo(name = "DetailTextMS")
    public String detailTextMs;
    @ColumnInfo(name = "DetailTranscriptionTextMS")
    public String detailTranscriptionTextMs;
    /**
     * Catalogue is a free-text name with no foreign key, so any grouping on it rests on exact
     * string equality.
     */
    @ColumnInfo(name = "Catalogue")
    public String catalogue;//目录名
    /**
     * Because catalogueOrder is text, an ORDER BY on it compares strings: '10' sorts before '2',
     * so numeric ordering needs zero-padded values or a cast in the query.
     */
    @ColumnInfo(name = "CatalogueOrder")
    public String catalogueOrder;//目录内顺序
    /**
     * Room builds rows through this no-argument constructor and then fills the public fields.
     */
    public SentenceModel() {

    }

    /**
     * Each setter below only assigns its field; none trims, validates or rejects null.
     */
    public void setDetailTextEn(String detailTextEn) {
        this.detailTextEn = detailTextEn;
    }

    public void setDetailTextEs(String detailTextEs) {
        this.detailTextEs = detailTextEs;
    }

    public void setDetailTextFr(String detailTextFr) {
        this.detailTextFr = detailTextFr;
    }

    public void setDetailTextHi(String detailTextHi) {
        this.detailTextHi = detailTextHi;
    }

    public void setDetailTextHk(String detailTextHk) {
        this.detailTextHk = detailTextHk;
    }

    public void setDetailTextIn(String detailTextIn) {
        this.detailTextIn = detailTextIn;
    }

    public void setDetailTextIt(String detailTextIt) {
        this.detailTextIt = detailTextIt;
    }

    public void setDetailTextJp(String detailTextJp) {
        this.detailTextJp = detailTextJp;
    }

    public void setDetailTextKo(String detailTextKo) {
        this.detailTextKo = detailTextKo;
    }

    public void setDetailTextMs(String detailTextMs) {
        this.detailTextMs = detailTextMs;
    }

    public void setDetailTextMy(String detailTextMy) {
        this.detailTextMy = detailTextMy;
    }

    public void setDetailTextPt(String detailTextPt) {
        this.detailTextPt = detailTextPt;
    }

    public void setDetailTextRu(String detailTextRu) {
        this.detailTextRu = detailTextRu;
    }

    public void setDetailTextTh(String detailTextTh) {
        this.detailTextTh = detailTextTh;
    }

    public void setDetailTextTr(String detailTextTr) {
        this.detailTextTr = detailTextTr;
    }

    public void setDetailTextVi(String detailTextVi) {
        this.detailTextVi = detailTextVi;
    }

    /**
     * Transcription setters exist for every code, while only the JP transcription has a getter.
     */
    public void setDetailTranscriptionTextAr(String detailTranscriptionTextAr) {
        this.detailTranscriptionTextAr = detailTranscriptionTextAr;
    }

    public void setDetailTranscriptionTextCn(String detailTranscriptionTextCn) {
        this.detailTranscriptionTextCn = detailTranscriptionTextCn;
    }

    public void setDetailTranscriptionTextDe(String detailTranscriptionTextDe) {
        this.detailTranscriptionTextDe = detailTranscriptionTextDe;
    }

    public void setDetailTranscriptionTextEn(String detailTranscriptionTextEn) {
        this.detailTranscriptionTextEn = detailTranscriptionTextEn;
    }

    public void setDetailTranscriptionTextEs(String detailTranscriptionTextEs) {
        this.detailTranscriptionTextEs = detailTranscriptionTextEs;
    }

    public void setDetailTranscriptionTextFr(String detailTranscriptionTextFr) {
        this.detailTranscriptionTextFr = detailTranscriptionTextFr;
    }

    public void setDetailTranscriptionTextHi(String detailTranscriptionTextHi) {
        this.detailTranscriptionTextHi = detailTranscriptionTextHi;
    }

    public void setDetailTranscriptionTextHk(String detailTranscriptionTextHk) {
        this.detailTranscriptionTextHk = detailTranscriptionTextHk;
    }

    public void setDetailTranscriptionTextIn(String detailTranscriptionTextIn) {
        this.detailTranscriptionTextIn = detailTranscriptionTextIn;
    }

    public void setDetailTranscriptionTextIt(String detailTranscriptionTextIt) {
        this.detailTranscriptionTextIt = detailTranscriptionTextIt;
    }

    /**
     * Getters return the stored reference, which is null when the column holds SQL NULL or was
     * never assigned.
     */
    public String getDetailTextAr() {
        return detailTextAr;
    }

    public void setDetailTranscriptionTextJp(String detailTranscriptionTextJp) {
        this.detailTranscriptionTextJp = detailTranscriptionTextJp;
    }

    public String getDetailTextCn() {
        return detailTextCn;
    }

    public void setDetailTranscriptionTextKo(String detailTranscriptionTextKo) {
        this.detailTranscriptionTextKo = detailTranscriptionTextKo;
    }

    public String getDetailTextDe() {
        return detailTextDe;
    }

    public void setDetailTranscriptionTextMs(String detailTranscriptionTextMs) {
        this.detailTranscriptionTextMs = detailTranscriptionTextMs;
    }

    /**
     * The text getters have no fallback to another code: a missing translation comes back as null
     * or as whatever the table holds, so callers picking a code must handle that.
     */
    public String getDetailTextEn() {
        return detailTextEn;
    }

    public void setDetailTranscriptionTextMy(String detailTranscriptionTextMy) {
        this.detailTranscriptionTextMy = detailTranscriptionTextMy;
    }

    public String getDetailTextEs() {
        return detailTextEs;
    }

    public void setDetailTranscriptionTextPt(String detailTranscriptionTextPt) {
        this.detailTranscriptionTextPt = detailTranscriptionTextPt;
    }

    public String getDetailTextFr() {
        return detailTextFr;
    }

    public void setDetailTranscriptionTextRu(String detailTranscriptionTextRu) {
        this.detailTranscriptionTextRu = detailTranscriptionTextRu;
    }

    public String getDetailTextHi() {
        return detailTextHi;
    }

    public void setDetailTranscriptionTextTh(String detailTranscriptionTextTh) {
        this.detailTranscriptionTextTh = detailTranscriptionTextTh;
    }

    public String getDetailTextHk() {
        return detailTextHk;
    }

    public void setDetailTranscriptionTextTr(String detailTranscriptionTextTr) {
        this.detailTranscriptionTextTr = detailTranscriptionTextTr;
    }

    public String getDetailTextIn() {
        return detailTextIn;
    }

    public void setDetailTranscriptionTextVi(String detailTranscriptionTextVi) {
        this.detailTranscriptionTextVi = detailTranscriptionTextVi;
    }

    public String getDetailTextIt() {
        return detailTextIt;
    }

    /**
     * Stores the voice string as given; nothing checks what it refers to.
     */
    public void setDetailVoice(String detailVoice) {
        this.detailVoice = detailVoice;
    }

    public String getDetailTextJp() {
        return detailTextJp;
    }

    public String getDetailTextKo() {
        return detailTextKo;
    }

    public String getDetailTextMs() {
        return detailTextMs;
    }

    public String getDetailTextMy() {
        return detailTextMy;
    }

    public String getDetailTextPt() {
        return detailTextPt;
    }

    public String getDetailTextRu() {
        return detailTextRu;
    }

    public String getDetailTextTh() {
        return detailTextTh;
    }

    public String getDetailTextTr() {
        return detailTextTr;
    }

    public String getDetailTextVi() {
        return detailTextVi;
    }

    /**
     * The only transcription getter; every other transcription is read through its public field.
     */
    public String getDetailTranscriptionTextJp() {
        return detailTranscriptionTextJp;
    }

    @Override
    public String toString() {
        // Prints all forty-two columns in declaration order, labelling codes in upper case such as
        // detailTextCN, unlike the field names.
        return "SentecesModel{" +
                "id=" + sentenceId +
                ", detailVoice='" + detailVoice + '\'' +
                ", detailTextCN='" + detailTextCn + '\'' +
                ", detailTranscriptionTextCN='" + detailTranscriptionTextCn + '\'' +
                ", detailTextTR='" + detailTextTr + '\'' +
                ", detailTranscriptionTextTR='" + detailTranscriptionTextTr + '\'' +
                ", detailTextEN='" + detailTextEn + '\'' +
                ", detailTranscriptionTextEN='" + detailTranscriptionTextEn + '\'' +
                ", detailTextPT='" + detailTextPt + '\'' +
                ", detailTranscriptionTextPT='" + detailTranscriptionTextPt + '\'' +
                ", detailTextMY='" + detailTextMy + '\'' +
                ", detailTranscriptionTextMY='" + detailTranscriptionTextMy + '\'' +
                ", detailTextDE='" + detailTextDe + '\'' +
                ", detailTranscriptionTextDE='" + detailTranscriptionTextDe + '\'' +
                ", detailTextES='" + detailTextEs + '\'' +
                ", detailTranscriptionTextES='" + detailTranscriptionTextEs + '\'' +
                ", detailTextHI='" + detailTextHi + '\'' +
                ", detailTranscriptionTextHI='" + detailTranscriptionTextHi + '\'' +
                ", detailTextKO='" + detailTextKo + '\'' +
                ", detailTranscriptionTextKO='" + detailTranscriptionTextKo + '\'' +
                ", detailTextTH='" + detailTextTh + '\'' +
                ", detailTranscriptionTextTH='" + detailTranscriptionTextTh + '\'' +
                ", detailTextAR='" + detailTextAr + '\'' +
                ", detailTranscriptionTextAR='" + detailTranscriptionTextAr + '\'' +
                ", detailTextRU='" + detailTextRu + '\'' +
                ", detailTranscriptionTextRU='" + detailTranscriptionTextRu + '\'' +
                ", detailTextIN='" + detailTextIn + '\'' +
                ", detailTranscriptionTextIN='" + detailTranscriptionTextIn + '\'' +
                ", detailTextVI='" + detailTextVi + '\'' +
                ", detailTranscriptionTextVI='" + detailTranscriptionTextVi + '\'' +
                ", detailTextJP='" + detailTextJp + '\'' +
                ", detailTranscriptionTextJP='" + detailTranscriptionTextJp + '\'' +
                ", detailTextHK='" + detailTextHk + '\'' +
                ", detailTranscriptionTextHK='" + detailTranscriptionTextHk + '\'' +
                ", detailTextFR='" + detailTextFr + '\'' +
                ", detailTranscriptionTextFR='" + detailTranscriptionTextFr + '\'' +
                ", detailTextIT='" + detailTextIt + '\'' +
                ", detailTranscriptionTextIT='" + detailTranscriptionTextIt + '\'' +
                ", detailTextMS='" + detailTextMs + '\'' +
                ", detailTranscriptionTextMS='" + detailTranscriptionTextMs + '\'' +
                ", catalogue='" + catalogue + '\'' +
                ", catalogueOrder='" + catalogueOrder + '\'' +
                '}';
    }

    /**
     * There is one voice value per row, whichever code's text is shown.
     */
    public String getDetailVoice() {
        return detailVoice;
    }

    /**
     * The catalogue setters have no getters; read catalogue and catalogueOrder through their
     * public fields.
     */
    public void setCatalogue(String catalogue) {
        this.catalogue = catalogue;
    }

    public void setCatalogueOrder(String catalogueOrder) {
        this.catalogueOrder = catalogueOrder;
    }

    /**
     * The AR, CN and DE text setters sit apart from the others but behave the same way.
     */
    public void setDetailTextAr(String detailTextAr) {
        this.detailTextAr = detailTextAr;
    }

    public void setDetailTextCn(String detailTextCn) {
        this.detailTextCn = detailTextCn;
    }

    public void setDetailTextDe(String detailTextDe) {
        this.detailTextDe = detailTextDe;
    }
}
