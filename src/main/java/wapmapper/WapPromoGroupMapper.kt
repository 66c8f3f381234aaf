/*
 * Maps a promo group to its cached row, keyed by gym id and list index.
 */
package wapmapper

import model.WapLocationInfo
import wapcache.CachedWapPromoGroup

object WapPromoGroupMapper {
    fun toCachedWapPromoGroup(group: WapLocationInfo.PromoGroup, gymId: Int, index: Int) =
        CachedWapPromoGroup(gymId, index, group.name)
}
