package model

/** The app's global settings for an owner (id). */
data class GlobalSettings(
    val id: Int,
    val showSignedInVisitsOnly: Boolean,
    val showVisitClassCount: Boolean,
    val deferAddUser: Boolean,
    val hideFacebookLogin: Boolean,
    val hideAppleLogin: Boolean,
    val hideGoogleLogin: Boolean,
    val hideHomeScreen: Boolean,
    val videoTab: String?,
    val syncCreditCardWithProfile: Boolean,
    val enableMetrics: Boolean,
    val whatsHotLabel: String?,
    val enableAchievementsFeature: Boolean,
    val enableInviteAFriend: Boolean,
)
