package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A user (id) linked to a business (site_id). */
@Entity(tableName = "user_business_link", primaryKeys = ["id", "site_id"])
data class UserBusinessLinkEntity(
    val id: String,
    @ColumnInfo(name = "site_id") val siteId: Long,
)
