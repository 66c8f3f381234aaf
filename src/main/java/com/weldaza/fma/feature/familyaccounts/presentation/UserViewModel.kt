package com.weldaza.fma.feature.familyaccounts.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import signin.SignIn

/** Publishes the signed-in user's identity; nothing is published while no one is signed in. */
class UserViewModel : ViewModel() {

    private val identity = MutableLiveData<UserIdentityState>()
    val identityState: LiveData<UserIdentityState> = identity

    init {
        // Read once at creation; a later sign-in or sign-out does not change it.
        SignIn.signedInUser?.let { identity.value = it }
    }
}
