/*
 * Copies GlobalSettings into the WapGlobalSettings entity by position, so the argument order must
 * follow the entity constructor's parameter order; two swapped flags of the same type would still
 * compile.
 */
package cachemapper

import com.weldaza.fma.core.data.cache.entities.WapGlobalSettings
import model.GlobalSettings

object WapGlobalSettingsMapper {
    fun toWapGlobalSettingsEntity(settings: GlobalSettings) = with(settings) {
        WapGlobalSettings(
            id, showSignedInVisitsOnly, showVisitClassCount, deferAddUser, hideFacebookLogin, hideAppleLogin,
            hideGoogleLogin, hideHomeScreen, videoTab, syncCreditCardWithProfile, enableMetrics, whatsHotLabel,
            enableAchievementsFeature, enableInviteAFriend
        )
    }
}
