package com.weldaza.fma.core.domain

/** The id a client checks in with at a subscriber (the studio's site): the service's client ID. */
data class SubscriberClientCheckInId(val value: String) {
    companion object {
        /**
         * Wraps the string as given; nothing trims or checks it.
         */
        fun fromString(value: String) = SubscriberClientCheckInId(value)
    }
}
