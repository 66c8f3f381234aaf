/*
 * Maps a site group to its cached row, using the gym id as id.
 */
package wapmapper

import model.WapLocationInfo
import wapcache.CachedWapSiteGroup

object WapSiteGroupMapper {
    fun toCachedWapSiteGroup(group: WapLocationInfo.SiteGroup, gymId: Int) = CachedWapSiteGroup(gymId, group.siteId, group.name)
}
