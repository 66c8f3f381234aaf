/*
 * Saves business links as cached rows and looks one up by user and site.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import com.weldaza.fma.feature.familyaccounts.domain.BusinessLink
import cachemapper.UserBusinessLinkMapper

@Dao
abstract class UserBusinessLinkDao : BaseDao<UserBusinessLinkEntity>() {
    private val tableName = "user_business_link"

    suspend fun insertBusinessLink(businessLink: BusinessLink) {
        insert(UserBusinessLinkMapper.toUserBusinessLinkEntity(businessLink))
    }

    /**
     * Both id and site_id must match. A null userId compares against SQL NULL, which matches no
     * row, so the result is null.
     */
    @Query("SELECT * FROM user_business_link WHERE id = :userId AND site_id = :siteId")
    abstract suspend fun getBusinessLink(userId: String?, siteId: Long): UserBusinessLinkEntity?

    companion object
}
