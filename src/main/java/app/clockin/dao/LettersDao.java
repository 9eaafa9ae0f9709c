/*
 * Room DAO with one read that returns every LettersModel row, order unspecified.
 */
package app.clockin.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import app.model.LettersModel;

@Dao
public interface LettersDao {

    @Query("SELECT * FROM LettersModel")
    List<LettersModel> getAll();
}
