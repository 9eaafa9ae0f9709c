/*
 * Declares two Room read queries: one Sheet9 row whose WORD matches a value, and every sentences
 * row with a given Catalogue.
 */
package app.clockin.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.model.SentenceModel;
import app.model.SvgModel;

import java.util.List;

@Dao
public interface WordDao {
    @Query("SELECT * FROM Sheet9 WHERE WORD =:character")
    SvgModel getWord(String character);

    @Query("SELECT * FROM sentences WHERE Catalogue =:catalogueTag")
    List<SentenceModel> getSentences(String catalogueTag);
}
