package wapcache

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A site linked to a location (id is the gym id). */
@Entity(tableName = "wap_location_info_links", primaryKeys = ["id", "site_id"])
data class CachedWapSiteGroup(
    val id: Int,
    @ColumnInfo(name = "site_id") val siteId: Long,
    val name: String?,
)
