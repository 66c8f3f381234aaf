/*
 * A ClassSchedule can be made only through its Builder: set any fields on a Builder, then build()
 * copies each field into a read-only property of the new schedule. A later change to a Builder
 * field does not reach a schedule that is already built, but each list property holds the same
 * list object as the Builder, not a copy.
 */
package com.weldaza.fma.model

/** A class's schedule (its days, dates and times) with its classes and the clients booked into them. */
class ClassSchedule private constructor(builder: Builder) {
    val id = builder.id
    val semesterId = builder.semesterId
    val action = builder.action
    /**
     * The booleans default to false when the Builder never sets them; every other field defaults
     * to null.
     */
    val isAvailable = builder.isAvailable
    val startDateString = builder.startDateString
    val endDateString = builder.endDateString
    val startTimeString = builder.startTimeString
    val endTimeString = builder.endTimeString
    /**
     * There is one flag for each weekday the schedule meets; all seven are false if they are never
     * set.
     */
    val dayMonday = builder.dayMonday
    val dayTuesday = builder.dayTuesday
    val dayWednesday = builder.dayWednesday
    val dayThursday = builder.dayThursday
    val dayFriday = builder.dayFriday
    val daySaturday = builder.daySaturday
    val daySunday = builder.daySunday
    val staff = builder.staff
    val location = builder.location
    val classDescription = builder.classDescription
    val classes = builder.classes
    val clients = builder.clients
    val messages = builder.messages

    class Builder {
        var id: Int? = null
        var semesterId: Int? = null
        var action: String? = null
        var isAvailable: Boolean = false
        var startDateString: String? = null
        var endDateString: String? = null
        var startTimeString: String? = null
        var endTimeString: String? = null
        var dayMonday: Boolean = false
        var dayTuesday: Boolean = false
        var dayWednesday: Boolean = false
        var dayThursday: Boolean = false
        var dayFriday: Boolean = false
        var daySaturday: Boolean = false
        var daySunday: Boolean = false
        var staff: Staff? = null
        var location: Location? = null
        var classDescription: List<ClassDescription>? = null
        var classes: List<ClassData>? = null
        var clients: List<Client>? = null
        var messages: List<String>? = null

        /**
         * Each call makes a new schedule from the Builder's current values, so one Builder can
         * produce several schedules.
         */
        fun build() = ClassSchedule(this)
    }
}
