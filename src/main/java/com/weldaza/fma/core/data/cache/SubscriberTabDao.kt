/*
 * Stores subscriber tabs per site and streams them back in a caller-chosen order through a raw
 * Room query.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import com.weldaza.fma.core.data.cache.entities.SubscriberTabEntity
import com.weldaza.fma.core.data.remote.model.SubscriberTab
import kotlinx.coroutines.flow.Flow
import remotemapper.SubscriberTabMapper

@Dao
abstract class SubscriberTabDao : BaseDao<SubscriberTabEntity>() {
    private val tableName = "subscriber_tab"

    /**
     * Only inserts mapped rows tagged with siteId. Rows missing from the new list stay until
     * deleteSubscriberTabs runs.
     */
    suspend fun replaceSubscriberTabs(siteId: Long, subscriberTabs: List<SubscriberTab>) {
        insertAll(subscriberTabs.map { SubscriberTabMapper.toSubscriberTabEntity(it, siteId) })
    }

    /**
     * siteId is written into the SQL text, so site 7 gives SELECT * FROM subscriber_tab WHERE
     * site_id = 7, followed by the order clause.
     */
    fun observeSubscriberTabs(siteId: Long, orderBy: List<Pair<String, Boolean>>): Flow<List<SubscriberTabEntity>> =
        observeTabsRaw(
            CacheQuery(
                "SELECT * FROM $tableName " +
                    "WHERE site_id = $siteId " +
                    orderByClause(orderBy)
            )
        )

    @Query("DELETE FROM subscriber_tab WHERE site_id = :siteId")
    abstract suspend fun deleteSubscriberTabs(siteId: Long)

    /**
     * observedEntities makes the Flow re-run the query whenever subscriber_tab changes.
     */
    @RawQuery(observedEntities = [SubscriberTabEntity::class])
    protected abstract fun observeTabsRaw(sql: CacheQuery): Flow<List<SubscriberTabEntity>>

    companion object
}
