package com.weldaza.fma.core.data.cache

import androidx.room.Dao

// The other DAO types BmaDatabase hands out; their queries are not part of this code.

@Dao
interface LayoutScope

/**
 * These interfaces declare no methods, so BmaDatabase_Impl returns empty anonymous implementations
 * of them.
 */
@Dao
interface ContactDao

@Dao
interface ScheduleDao

@Dao
interface StaffDao

@Dao
interface MembershipDao

@Dao
interface ReservationDao

@Dao
interface ClassDao

@Dao
interface SiteLinkDao

@Dao
interface ProgramDao

@Dao
interface TrainerDao

@Dao
interface CategoryDao

@Dao
interface PromotionDao

@Dao
interface PassesDao

@Dao
interface PaymentMethodDao

@Dao
interface PurchaseHistoryDao

@Dao
interface SiteSettingsDao
