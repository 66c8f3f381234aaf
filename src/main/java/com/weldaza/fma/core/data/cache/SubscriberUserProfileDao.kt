/*
 * Room queries that read one cached subscriber profile by user and site, or clear every profile.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.SubscriberUserProfile

@Dao
abstract class SubscriberUserProfileDao : BaseDao<SubscriberUserProfile>() {

    /**
     * Null when no row matches; a null argument never matches, since userId = NULL is never true.
     */
    @Query("SELECT * FROM subscriber_user_profile WHERE userId = :userId AND siteId = :siteId")
    abstract suspend fun findProfile(userId: String?, siteId: String?): SubscriberUserProfile?

    @Query("DELETE FROM subscriber_user_profile")
    abstract suspend fun deleteAll()
}
