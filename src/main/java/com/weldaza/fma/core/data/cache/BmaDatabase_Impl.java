/*
 * Implements BmaDatabase over a plain SQLiteOpenHelper: a new database file gets nine tables, and
 * a file stored at an older version makes opening fail. Seven DAOs are built around this database
 * on first request and kept in volatile fields behind double-checked locking, so every caller
 * shares one instance of each. The remaining DAO getters build a fresh empty implementation on
 * every call. The invalidation tracker is given the same table names that onCreate creates.
 */
package com.weldaza.fma.core.data.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.room.InvalidationTracker;

/**
 * What Room generates for BmaDatabase: the tables of the entities that the DAOs use, and the DAO implementations.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BmaDatabase_Impl extends BmaDatabase {
  // Null until the matching getter first runs; volatile, so a thread that skips the lock still
  // sees a fully built DAO.
  private volatile WapGlobalSettingsDao _wapGlobalSettingsDao;
  private volatile SubscriberTabDao _subscriberTabDao;
  private volatile SubscriberUserProfileDao _subscriberUserProfileDao;
  private volatile UserSiteDao _userSiteDao;
  private volatile UserBusinessLinkDao _userBusinessLinkDao;
  private volatile WapLocationDao _wapLocationDao;
  private volatile WapLocationInfoDao _wapLocationInfoDao;

  @Override
  protected SQLiteOpenHelper createOpenHelper(Context context, String name) {
    // The last argument is the schema version that SQLiteOpenHelper compares with the version
    // stored in the file. A new file runs onCreate and a lower stored version runs onUpgrade. A
    // higher stored version reaches the default onDowngrade, which throws.
    return new SQLiteOpenHelper(context, name, null, 48) {
      @Override
      public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS leaves a table already in the file untouched instead of failing. The flag
        // columns are INTEGER NOT NULL because SQLite has no boolean type. The columns follow, in
        // snake case and the same order, the fourteen fields that WapGlobalSettingsMapper passes,
        // and then a timestamp.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wap_global_settings` (`id` INTEGER NOT NULL, `show_signed_in_visits_only` INTEGER NOT NULL, `show_visit_class_count` INTEGER NOT NULL, `defer_add_user` INTEGER NOT NULL, `hide_facebook_login` INTEGER NOT NULL, `hide_apple_login` INTEGER NOT NULL, `hide_google_login` INTEGER NOT NULL, `hide_home_screen` INTEGER NOT NULL, `video_tab` TEXT, `sync_credit_card_with_profile` INTEGER NOT NULL, `enable_metrics` INTEGER NOT NULL, `whats_hot_label` TEXT, `enable_achievements_feature` INTEGER NOT NULL, `enable_invite_a_friend` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by site and tab together, so one tab id may appear once for each site.
        db.execSQL("CREATE TABLE IF NOT EXISTS `subscriber_tab` (`tab_id` INTEGER NOT NULL, `consumer_mode_name` TEXT, `sort_order` INTEGER NOT NULL, `is_reservation` INTEGER NOT NULL, `is_enrollment` INTEGER NOT NULL, `is_appointment` INTEGER NOT NULL, `type_group_ids` TEXT, `tab_data` TEXT, `site_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`site_id`, `tab_id`))");
        // Keyed by the userId and siteId pair, both TEXT, unlike the INTEGER site ids of the other
        // tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `subscriber_user_profile` (`userId` TEXT NOT NULL, `siteId` TEXT NOT NULL, `addressLine` TEXT, `birthDate` TEXT, `city` TEXT, `country` TEXT, `email` TEXT, `emailOptIn` INTEGER NOT NULL, `emergencyContactInfoEmail` TEXT, `emergencyContactInfoName` TEXT, `emergencyContactInfoPhone` TEXT, `emergencyContactInfoRelationship` TEXT, `firstName` TEXT, `gender` TEXT, `homePhone` TEXT, `isCompany` INTEGER NOT NULL, `isMale` INTEGER NOT NULL, `lastName` TEXT, `liabilityRelease` INTEGER NOT NULL, `middleName` TEXT, `mobilePhone` TEXT, `postalCode` TEXT, `referredBy` TEXT, `state` TEXT, `workPhone` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`userId`, `siteId`))");
        // One row per site id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_site` (`site_id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`site_id`))");
        // Composite key: one id may be linked to several sites, with each pair stored once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_business_link` (`id` TEXT NOT NULL, `site_id` INTEGER NOT NULL, PRIMARY KEY(`id`, `site_id`))");
        // wap_location and wap_location_info share one shape, each keyed by id alone.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wap_location` (`id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wap_location_info` (`id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
        // Each promo_group_index appears once per promo_group_gym_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wap_promo_groups` (`promo_group_gym_id` INTEGER NOT NULL, `promo_group_index` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`promo_group_gym_id`, `promo_group_index`))");
        // Keyed by id and site_id together, like user_business_link.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wap_location_info_links` (`id` INTEGER NOT NULL, `site_id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`, `site_id`))");
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Opening a file stored at a version below the one passed above always throws here, naming
        // both versions. If that number goes up, every existing database file fails to open in
        // this way.
        throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion + " was required but not found.");
      }
    };
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the same nine tables, in the same order, that onCreate creates.
    return new InvalidationTracker("wap_global_settings", "subscriber_tab", "subscriber_user_profile", "user_site", "user_business_link", "wap_location", "wap_location_info", "wap_promo_groups", "wap_location_info_links");
  }

  @Override
  public WapGlobalSettingsDao wapGlobalSettingsDao() {
    // Fast path without the lock once the DAO exists; the six getters below repeat these same
    // steps.
    if (_wapGlobalSettingsDao != null) {
      return _wapGlobalSettingsDao;
    }
    synchronized (this) {
      // Checked again under the lock, so two threads that both saw null build only one DAO.
      if (_wapGlobalSettingsDao == null) {
        _wapGlobalSettingsDao = new WapGlobalSettingsDaoImpl(this);
      }
      return _wapGlobalSettingsDao;
    }
  }

  @Override
  public SubscriberTabDao subscriberTabDao() {
    if (_subscriberTabDao != null) {
      return _subscriberTabDao;
    }
    synchronized (this) {
      if (_subscriberTabDao == null) {
        _subscriberTabDao = new SubscriberTabDaoImpl(this);
      }
      return _subscriberTabDao;
    }
  }

  @Override
  public SubscriberUserProfileDao subscriberUserProfileDao() {
    if (_subscriberUserProfileDao != null) {
      return _subscriberUserProfileDao;
    }
    synchronized (this) {
      if (_subscriberUserProfileDao == null) {
        _subscriberUserProfileDao = new SubscriberUserProfileDaoImpl(this);
      }
      return _subscriberUserProfileDao;
    }
  }

  @Override
  public UserSiteDao userSiteDao() {
    if (_userSiteDao != null) {
      return _userSiteDao;
    }
    synchronized (this) {
      if (_userSiteDao == null) {
        _userSiteDao = new UserSiteDaoImpl(this);
      }
      return _userSiteDao;
    }
  }

  @Override
  public UserBusinessLinkDao userBusinessLinkDao() {
    if (_userBusinessLinkDao != null) {
      return _userBusinessLinkDao;
    }
    synchronized (this) {
      if (_userBusinessLinkDao == null) {
        _userBusinessLinkDao = new UserBusinessLinkDaoImpl(this);
      }
      return _userBusinessLinkDao;
    }
  }

  @Override
  public WapLocationDao wapLocationDao() {
    if (_wapLocationDao != null) {
      return _wapLocationDao;
    }
    synchronized (this) {
      if (_wapLocationDao == null) {
        _wapLocationDao = new WapLocationDaoImpl(this);
      }
      return _wapLocationDao;
    }
  }

  @Override
  public WapLocationInfoDao wapLocationInfoDao() {
    if (_wapLocationInfoDao != null) {
      return _wapLocationInfoDao;
    }
    synchronized (this) {
      if (_wapLocationInfoDao == null) {
        _wapLocationInfoDao = new WapLocationInfoDaoImpl(this);
      }
      return _wapLocationInfoDao;
    }
  }

  // The DAO types whose queries are not part of this code.

  @Override
  public LayoutScope layoutScope() {
    // Builds a new anonymous object on every call, with no method bodies because LayoutScope
    // declares no methods, so two calls never return the same instance.
    return new LayoutScope() {};
  }

  @Override
  public ContactDao contactDao() {
    return new ContactDao() {};
  }

  @Override
  public ScheduleDao scheduleDao() {
    return new ScheduleDao() {};
  }

  @Override
  public StaffDao staffDao() {
    return new StaffDao() {};
  }

  @Override
  public LiabilityWaiverAgreementStateDao liabilityWaiverAgreementStateDao() {
    return new LiabilityWaiverAgreementStateDao() {};
  }

  @Override
  public MembershipDao membershipDao() {
    return new MembershipDao() {};
  }

  @Override
  public ReservationDao reservationDao() {
    return new ReservationDao() {};
  }

  @Override
  public ClassDao classDao() {
    return new ClassDao() {};
  }

  @Override
  public SiteLinkDao siteLinkDao() {
    return new SiteLinkDao() {};
  }

  @Override
  public ProgramDao programDao() {
    return new ProgramDao() {};
  }

  @Override
  public TrainerDao trainerDao() {
    return new TrainerDao() {};
  }

  @Override
  public CategoryDao categoryDao() {
    return new CategoryDao() {};
  }

  @Override
  public PromotionDao promotionDao() {
    return new PromotionDao() {};
  }

  @Override
  public PassesDao passesDao() {
    return new PassesDao() {};
  }

  @Override
  public PaymentMethodDao paymentMethodDao() {
    return new PaymentMethodDao() {};
  }

  @Override
  public PurchaseHistoryDao purchaseHistoryDao() {
    return new PurchaseHistoryDao() {};
  }

  @Override
  public SiteSettingsDao siteSettingsDao() {
    return new SiteSettingsDao() {};
  }
}
