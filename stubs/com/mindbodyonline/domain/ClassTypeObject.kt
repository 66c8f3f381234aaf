// Stands in for the Mindbody SDK's class model com.mindbodyonline.domain.ClassTypeObject (with its Location and
// Staff): only the members the checkout header reads; serializable, as a checkout's intent carries it.
package com.mindbodyonline.domain

import java.io.Serializable
import java.util.Date

class ClassTypeObject(
    val name: String,
    val location: Location,
    val staff: Staff,
    val isClassTimeTBD: Boolean,
    val startDateTime: Date,
    val endDateTime: Date,
) : Serializable

class Location(val studioName: String) : Serializable

class Staff(val firstName: String, val lastName: String) : Serializable {
    val fullName: String get() = "$firstName $lastName"
}
