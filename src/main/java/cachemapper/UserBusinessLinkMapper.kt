/*
 * Builds the cache entity for a BusinessLink from its user id, then its site id.
 */
package cachemapper

import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import com.weldaza.fma.feature.familyaccounts.domain.BusinessLink

object UserBusinessLinkMapper {
    fun toUserBusinessLinkEntity(link: BusinessLink) = UserBusinessLinkEntity(link.userId, link.siteId)
}
