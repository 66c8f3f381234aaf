package com.weldaza.fma.core.data.remote.model

/** A tab of the subscriber's app, as the server sends it. */
data class SubscriberTab(
    val id: Int,
    val consumerModeName: String?,
    val sortOrder: Int,
    val isReservation: Boolean,
    val isEnrollment: Boolean,
    val isAppointment: Boolean,
    val typeGroupIds: List<Int>?,
    val tabData: String?,
)
