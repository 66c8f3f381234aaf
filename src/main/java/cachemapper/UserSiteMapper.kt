/*
 * Builds the cache entity for a UserSite from its site id and name.
 */
package cachemapper

import com.weldaza.fma.core.data.cache.entities.UserSiteEntity
import model.UserSite

object UserSiteMapper {
    fun toUserSiteEntity(site: UserSite) = UserSiteEntity(site.siteId, site.name)
}
