/*
 * A Room row for one location, keyed by id, with an optional name.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wap_location")
data class WapLocationEntity(
    @PrimaryKey val id: Int,
    val name: String?,
)
