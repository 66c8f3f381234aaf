/*
 * Room entity holding one cached personal and contact profile per user and site, with a timestamp
 * that defaults to when the object is created.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity
import java.time.LocalDate

/**
 * Keyed by userId and siteId together; the JvmName annotations give Java the getters isEmailOptIn
 * and isLiabilityRelease.
 */
@Entity(tableName = "subscriber_user_profile", primaryKeys = ["userId", "siteId"])
data class SubscriberUserProfile(
    val userId: String,
    val siteId: String,
    val addressLine: String?,
    val birthDate: LocalDate?,
    val city: String?,
    val country: String?,
    val email: String?,
    @get:JvmName("isEmailOptIn") val emailOptIn: Boolean,
    val emergencyContactInfoEmail: String?,
    val emergencyContactInfoName: String?,
    val emergencyContactInfoPhone: String?,
    val emergencyContactInfoRelationship: String?,
    val firstName: String?,
    val gender: String?,
    val homePhone: String?,
    val isCompany: Boolean,
    val isMale: Boolean,
    val lastName: String?,
    @get:JvmName("isLiabilityRelease") val liabilityRelease: Boolean,
    val middleName: String?,
    val mobilePhone: String?,
    val postalCode: String?,
    val referredBy: String?,
    val state: String?,
    val workPhone: String?,
) {
    /** When the row was cached. */
    var timestamp: Long = System.currentTimeMillis()
}
