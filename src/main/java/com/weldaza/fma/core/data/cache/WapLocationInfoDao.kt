/*
 * Caches per-gym location details together with their promo groups and site groups, and reads them
 * back as one combined object. storeWapInfo runs the main-row write and both delete-then-insert
 * steps in a single transaction, so readers see either the old set or the new set.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entities.WapLocationInfoEntity
import com.weldaza.fma.core.data.cache.entities.WapLocationInfoWithDetails
import wapcache.CachedWapPromoGroup
import wapcache.CachedWapSiteGroup
import kotlinx.coroutines.flow.Flow
import model.WapLocationInfo
import wapmapper.WapLocationInfoMapper
import wapmapper.WapPromoGroupMapper
import wapmapper.WapSiteGroupMapper

@Dao
abstract class WapLocationInfoDao : BaseDao<WapLocationInfoEntity>() {
    private val tableName = "wap_location_info"

    // Stores the location info, then replaces its promo groups and site links.
    @Transaction
    open suspend fun storeWapInfo(wapLocationInfo: WapLocationInfo) {
        // REPLACE removes any existing row with the same key before inserting, so storing a gym
        // again overwrites it.
        insertWapLocationInfo(WapLocationInfoMapper.toWapLocationInfoEntity(wapLocationInfo))

        // Deleting first drops promo groups that are absent from the new info, which inserting
        // alone would leave behind.
        deletePromoGroupsByGymId(wapLocationInfo.gymId)
        // Each promo group is mapped with the gym id and its index in the list.
        insertPromoGroups(wapLocationInfo.promoGroups.mapIndexed() { index, item ->
            WapPromoGroupMapper.toCachedWapPromoGroup(item, wapLocationInfo.gymId, index)
        })

        deleteLinksByGymId(wapLocationInfo.gymId)
        insertSiteGroups(wapLocationInfo.details.siteGroups.map {
            WapSiteGroupMapper.toCachedWapSiteGroup(it, wapLocationInfo.gymId)
        })
    }

    @Transaction
    @Query("SELECT * FROM wap_location_info WHERE id = :gymId")
    abstract fun observeWapLocationInfo(gymId: Int): Flow<WapLocationInfoWithDetails?>

    @Transaction
    @Query("SELECT * FROM wap_location_info WHERE id = :gymId")
    abstract suspend fun getWapLocationInfo(gymId: Int): WapLocationInfoWithDetails?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertWapLocationInfo(info: WapLocationInfoEntity)

    @Query("DELETE FROM wap_location_info_links where id = :gymId")
    abstract suspend fun deleteLinksByGymId(gymId: Int): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertSiteGroups(groups: List<CachedWapSiteGroup>)

    @Query("DELETE FROM wap_promo_groups where promo_group_gym_id = :gymId")
    abstract suspend fun deletePromoGroupsByGymId(gymId: Int): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertPromoGroups(groups: List<CachedWapPromoGroup>)

    companion object
}
