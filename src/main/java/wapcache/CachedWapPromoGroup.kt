package wapcache

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A location's promo group, at its index in the location's list. */
@Entity(tableName = "wap_promo_groups", primaryKeys = ["promo_group_gym_id", "promo_group_index"])
data class CachedWapPromoGroup(
    @ColumnInfo(name = "promo_group_gym_id") val gymId: Int,
    @ColumnInfo(name = "promo_group_index") val index: Int,
    val name: String?,
)
