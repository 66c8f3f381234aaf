/*
 * Runs as a suspend step that replaces the profile row's view data with the identity's profile
 * image URI and user name.
 */
package com.weldaza.fma.views.viewmodels

import app.checkout.ViewData
import com.weldaza.fma.feature.familyaccounts.presentation.UserIdentityState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Shows the signed-in user in the profile row.
class ShowProfileInformation(
    private val flow: MutableStateFlow<ViewData.ProfileInformationViewData>,
    private val identityState: UserIdentityState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The previous value is discarded; the arguments are positional, image first, then name.
        flow.update { ViewData.ProfileInformationViewData(identityState.profileImageUri, identityState.userName) }
    }
}
