package com.weldaza.fma.core.domain

/** A client's unique id at a subscriber (the studio's site): the service's UniqueID. */
data class SubscriberClientId(val value: String) {
    companion object {
        /**
         * Wraps the string unchanged; an empty string is not refused.
         */
        fun fromString(value: String) = SubscriberClientId(value)
    }
}
