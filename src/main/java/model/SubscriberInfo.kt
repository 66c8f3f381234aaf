package model

/** What the app knows of a subscriber (the business of a site). */
data class SubscriberInfo(val subscriberId: Long, val name: String?)
