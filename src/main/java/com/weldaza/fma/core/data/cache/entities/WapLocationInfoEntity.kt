package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A location's info; id is the gym id. */
@Entity(tableName = "wap_location_info")
data class WapLocationInfoEntity(
    @PrimaryKey val id: Int,
    val name: String?,
)
