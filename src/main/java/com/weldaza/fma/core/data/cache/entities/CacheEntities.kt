package com.weldaza.fma.core.data.cache.entities

// The other entities BmaDatabase lists; their columns are not part of this code.

class PassEntity

class ScheduleEntity

class PurchaseEntity

class SiteLinkEntity

class PaymentMethodEntity

class ContactEntity

class ClassEntity

class ProgramEntity

class SiteSettingEntity

class StaffEntity

class GenericCachedSiteSetting

class PromotionEntity

class CategoryEntity

class ReservationEntity

class UserSettingEntity

class TrainerEntity

class MembershipEntity
