/*
 * Caches user sites and streams the whole user_site table.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.UserSiteEntity
import cachemapper.UserSiteMapper
import kotlinx.coroutines.flow.Flow
import model.UserSite

@Dao
abstract class UserSiteDao : BaseDao<UserSiteEntity>() {
    private val tableName = "user_site"

    /**
     * There is no filter: every cached site is emitted, and emitted again after each write to
     * user_site.
     */
    @Query("SELECT * FROM user_site")
    abstract fun observeUserSites(): Flow<List<UserSiteEntity>>

    suspend fun insertUserSites(userSites: List<UserSite>) {
        insertAll(userSites.map { UserSiteMapper.toUserSiteEntity(it) })
    }

    companion object
}
