/*
 * Defines the app's Room database. The entity list fixes which tables exist, and the converters
 * let Room store column types it cannot store on its own. Room's generated subclass implements
 * each abstract accessor, so DAOs such as SubscriberTabDao and WapLocationInfoDao are reached
 * through one built instance of this class. The version must change whenever the entity list or an
 * entity's fields change.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.weldaza.fma.core.data.cache.entities.CategoryEntity
import com.weldaza.fma.core.data.cache.entities.ClassEntity
import com.weldaza.fma.core.data.cache.entities.ContactEntity
import com.weldaza.fma.core.data.cache.entities.GenericCachedSiteSetting
import com.weldaza.fma.core.data.cache.entities.MembershipEntity
import com.weldaza.fma.core.data.cache.entities.PassEntity
import com.weldaza.fma.core.data.cache.entities.PaymentMethodEntity
import com.weldaza.fma.core.data.cache.entities.PromotionEntity
import com.weldaza.fma.core.data.cache.entities.ProgramEntity
import com.weldaza.fma.core.data.cache.entities.PurchaseEntity
import com.weldaza.fma.core.data.cache.entities.ReservationEntity
import com.weldaza.fma.core.data.cache.entities.ScheduleEntity
import com.weldaza.fma.core.data.cache.entities.SiteLinkEntity
import com.weldaza.fma.core.data.cache.entities.SiteSettingEntity
import com.weldaza.fma.core.data.cache.entities.StaffEntity
import com.weldaza.fma.core.data.cache.entities.SubscriberTabEntity
import com.weldaza.fma.core.data.cache.entities.SubscriberUserProfile
import com.weldaza.fma.core.data.cache.entities.TrainerEntity
import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import com.weldaza.fma.core.data.cache.entities.UserSettingEntity
import com.weldaza.fma.core.data.cache.entities.UserSiteEntity
import com.weldaza.fma.core.data.cache.entities.WapGlobalSettings
import com.weldaza.fma.core.data.cache.entities.WapLocationEntity
import com.weldaza.fma.core.data.cache.entities.WapLocationInfoEntity
import com.weldaza.fma.core.data.cache.mapper.converters.StringListTypeConverter
import com.mindbodyonline.videoplayer.data.cache.VideoPlayerConverters
import wapcache.CachedWapPromoGroup
import wapcache.CachedWapSiteGroup
import converters.DateTimeConverter
import converters.LocalDateConverter

/**
 * Each listed class becomes a table. Room compares this schema with the one recorded under version
 * 48 when the database opens, so changing an entity without raising the version makes opening
 * fail.
 */
@Database(
    entities = [
        WapLocationEntity::class,
        PassEntity::class,
        WapGlobalSettings::class,
        ScheduleEntity::class,
        UserSiteEntity::class,
        PurchaseEntity::class,
        SiteLinkEntity::class,
        PaymentMethodEntity::class,
        ContactEntity::class,
        ClassEntity::class,
        ProgramEntity::class,
        SubscriberTabEntity::class,
        SiteSettingEntity::class,
        WapLocationInfoEntity::class,
        CachedWapPromoGroup::class,
        CachedWapSiteGroup::class,
        StaffEntity::class,
        GenericCachedSiteSetting::class,
        PromotionEntity::class,
        UserBusinessLinkEntity::class,
        CategoryEntity::class,
        SubscriberUserProfile::class,
        ReservationEntity::class,
        UserSettingEntity::class,
        TrainerEntity::class,
        MembershipEntity::class
    ],
    version = 48,
)
/**
 * These converters apply to every entity and DAO in this database. A field type that none of the
 * four handles, and that Room cannot store natively, stops the schema from compiling.
 */
@TypeConverters(
    value = [
        DateTimeConverter::class,
        VideoPlayerConverters::class,
        StringListTypeConverter::class,
        LocalDateConverter::class
    ]
)
/**
 * Room generates the concrete subclass, and each abstract method below returns that subclass's DAO
 * implementation, so the abstract DAO classes are never constructed directly.
 */
abstract class BmaDatabase : RoomDatabase() {
    abstract fun layoutScope(): LayoutScope
    abstract fun contactDao(): ContactDao
    abstract fun scheduleDao(): ScheduleDao
    abstract fun staffDao(): StaffDao
    /**
     * Supplies the DAO that UsersRepository takes as a constructor dependency.
     */
    abstract fun liabilityWaiverAgreementStateDao(): LiabilityWaiverAgreementStateDao
    abstract fun membershipDao(): MembershipDao
    abstract fun reservationDao(): ReservationDao
    abstract fun classDao(): ClassDao
    abstract fun siteLinkDao(): SiteLinkDao
    abstract fun programDao(): ProgramDao
    abstract fun trainerDao(): TrainerDao
    abstract fun subscriberUserProfileDao(): SubscriberUserProfileDao
    abstract fun subscriberTabDao(): SubscriberTabDao
    abstract fun userBusinessLinkDao(): UserBusinessLinkDao
    abstract fun categoryDao(): CategoryDao
    abstract fun userSiteDao(): UserSiteDao
    abstract fun promotionDao(): PromotionDao
    abstract fun wapGlobalSettingsDao(): WapGlobalSettingsDao
    /**
     * Serves the flat wap_location table with raw-query ordering and limits. It is separate from
     * wapLocationInfoDao, which handles per-gym detail rows and their promo and site groups.
     */
    abstract fun wapLocationDao(): WapLocationDao
    abstract fun passesDao(): PassesDao
    abstract fun paymentMethodDao(): PaymentMethodDao
    abstract fun purchaseHistoryDao(): PurchaseHistoryDao
    abstract fun siteSettingsDao(): SiteSettingsDao
    abstract fun wapLocationInfoDao(): WapLocationInfoDao
}
