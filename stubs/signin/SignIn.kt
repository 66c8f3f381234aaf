// Stands in for the app's sign-in (the Mindbody identity login), which is not rebuilt here: it only holds the
// signed-in user, whose identity UserViewModel publishes. A test or a run may sign someone else in, or no one (null).
package signin

import com.weldaza.fma.feature.familyaccounts.presentation.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.presentation.UserIdentityState

object SignIn {
    var signedInUser: UserIdentityState? = UserIdentityState(IdentityUserId("100"), "Jamie Rivera")
}
