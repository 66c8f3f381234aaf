// Stands in for the Mindbody SDK's class model com.mindbodyonline.domain.ClassTypeObject (with its Location and
// Staff): only the members the checkout header reads.
package com.mindbodyonline.domain

import java.util.Date

class ClassTypeObject(
    val name: String,
    val location: Location,
    val staff: Staff,
    val isClassTimeTBD: Boolean,
    val startDateTime: Date,
    val endDateTime: Date,
)

class Location(val studioName: String)

class Staff(val firstName: String, val lastName: String) {
    val fullName: String get() = "$firstName $lastName"
}
