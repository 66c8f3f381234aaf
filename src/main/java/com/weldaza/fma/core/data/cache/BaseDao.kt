package com.weldaza.fma.core.data.cache

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import androidx.room.Update

abstract class BaseDao<T> {

    /** Returns the new row id, or -1 when a row with the same key is already stored. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(obj: T): Long

    /** Returns the count of rows updated. */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun update(obj: T): Int

    // Inserts each item, updating the ones already stored.
    @Transaction
    open suspend fun insertAll(list: List<T>) {
        // IGNORE makes insert return -1 on a key clash instead of throwing, which is the cue to
        // update. The transaction keeps the whole list all-or-nothing.
        list.forEach { if (insert(it) == -1L) update(it) }
    }
}
