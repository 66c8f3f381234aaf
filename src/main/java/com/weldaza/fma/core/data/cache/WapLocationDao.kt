/*
 * Caches locations in wap_location and reads them back, once or as a Flow, sorted by a
 * caller-given order and capped by a limit.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import com.weldaza.fma.core.data.cache.entities.WapLocationEntity
import cachemapper.WapLocationMapper
import kotlinx.coroutines.flow.Flow
import model.WapLocation

@Dao
abstract class WapLocationDao : BaseDao<WapLocationEntity>() {
    private val tableName = "wap_location"

    /**
     * The limit is bound as a parameter, not written into the SQL. A limit of 10 yields LIMIT
     * (10), and in SQLite a negative limit removes the cap.
     */
    fun observeLocations(orderBy: List<Pair<String, Boolean>>, limit: Int): Flow<List<WapLocationEntity?>> =
        observeLocationsRaw(
            CacheQuery(
                "SELECT * FROM $tableName " +
                    orderByClause(orderBy) +
                    " LIMIT (?)",
                arrayOf<Any?>(limit)
            )
        )

    /**
     * Runs the same query as observeLocations, but only once and without observing the table.
     */
    suspend fun getLocations(orderBy: List<Pair<String, Boolean>>, limit: Int): List<WapLocationEntity?> =
        getLocationsRaw(
            CacheQuery(
                "SELECT * FROM $tableName " +
                    orderByClause(orderBy) +
                    " LIMIT (?)",
                arrayOf<Any?>(limit)
            )
        )

    suspend fun insertLocations(locations: List<WapLocation>) {
        insertAll(locations.map { WapLocationMapper.toWapLocationEntity(it) })
    }

    @RawQuery(observedEntities = [WapLocationEntity::class])
    abstract fun observeLocationsRaw(sql: CacheQuery): Flow<List<WapLocationEntity>>

    @RawQuery(observedEntities = [WapLocationEntity::class])
    abstract suspend fun getLocationsRaw(sql: CacheQuery): List<WapLocationEntity>

    /**
     * Removes every cached location; insertLocations adds rows without clearing first.
     */
    @Query("DELETE FROM wap_location")
    abstract suspend fun deleteLocations()

    companion object
}
