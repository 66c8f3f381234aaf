/*
 * Room entity for one cached site, keyed by site_id, with an optional name.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_site")
data class UserSiteEntity(
    @PrimaryKey @ColumnInfo(name = "site_id") val siteId: Long,
    val name: String?,
)
