package com.weldaza.fma.feature.familyaccounts.presentation

import android.net.Uri

/** The identity of the signed-in user: who the checkout buys for and what the profile row shows. */
data class UserIdentityState(
    val identityUserId: IdentityUserId?,
    val userName: String?,
    val profileImageUri: Uri? = null,
)

/**
 * A typed String id; at run time usually just the String.
 */
@JvmInline
value class IdentityUserId(val value: String)
