/*
 * Declares the Room queries for the ClockInModel table: a newest-first listing, a single lookup by
 * id, a bulk update, a single insert and a bulk delete.
 */
package app.clockin.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import app.model.ClockInModel;

@Dao
public interface ClockInDao {

    @Query("SELECT * FROM ClockInModel order by id desc")
    List<ClockInModel> getAll();

    @Update
    void update(ClockInModel... clockInModels);

    @Insert
    void insert(ClockInModel clockInModel);

    @Query("SELECT * FROM ClockInModel WHERE id LIKE:id")
    ClockInModel getById(long id);

    /**
     * A row whose id is 0 survives this delete.
     */
    @Query("DELETE  FROM ClockInModel where id not like 0")
    void deleteAll();
}
