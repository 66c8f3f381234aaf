/*
 * A Room relation result: one location info row with the promo groups whose promo_group_gym_id
 * equals its id and the site groups whose id equals it.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.Embedded
import androidx.room.Relation
import wapcache.CachedWapPromoGroup
import wapcache.CachedWapSiteGroup

data class WapLocationInfoWithDetails(
    @Embedded val info: WapLocationInfoEntity,
    @Relation(parentColumn = "id", entityColumn = "promo_group_gym_id") val promoGroups: List<CachedWapPromoGroup>,
    @Relation(parentColumn = "id", entityColumn = "id") val siteGroups: List<CachedWapSiteGroup>,
)
