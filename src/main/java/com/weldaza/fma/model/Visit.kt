package com.weldaza.fma.model

import java.util.Date

/** A client's visit to a class or appointment; visits are the same when their ids are (the service sends some twice). */
class Visit {
    var id: Long? = null
    var name: String? = null
    var classID: Int? = null
    var appointmentID: Int? = null
    var startDateTime: Date? = null
    var endDateTime: Date? = null
    var staff: Staff? = null
    var location: Location? = null
    var client: Client? = null
    var makeUp: Boolean = false
    var signedIn: Boolean = false
    var lateCancelled: Boolean = false
    var webSignup: Boolean = false

    /**
     * Only id counts: two visits with null ids are equal, whatever else differs.
     */
    override fun equals(other: Any?) = other is Visit && other.id == id

    /**
     * Agrees with equals: a null id hashes to 0.
     */
    override fun hashCode() = id.hashCode()
}
