/*
 * A mutable client record in which every field starts as null or false. Its two ids have separate
 * wrapper types, so the check-in id and the unique id cannot be passed in place of each other.
 */
package com.weldaza.fma.model

import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientId
import java.math.BigDecimal
import java.util.Date

class Client {
    var id: SubscriberClientCheckInId? = null
    var uniqueId: SubscriberClientId? = null
    /**
     * A BigDecimal keeps exact decimal places for the balance; it is null until set.
     */
    var accountBalance: BigDecimal? = null
    var liabilityRelease: Boolean = false
    var isInactive: Boolean = false
    var isProspect: Boolean = false
    var homeLocation: Location? = null
    /**
     * The client's stored cards; each holds only cardType and lastFour.
     */
    var clientCreditCard: List<ClientCreditCard>? = null
    var messages: List<String>? = null
    var birthDate: Date? = null
    var firstName: String? = null
    var middleName: String? = null
    var lastName: String? = null
    var gender: String? = null
    var email: String? = null
    var emailOptIn: String? = null
    var username: String? = null
    var password: String? = null
    var photoURL: String? = null
    var homePhone: String? = null
    var workPhone: String? = null
    var mobilePhone: String? = null
    var addressLine1: String? = null
    var addressLine2: String? = null
    var city: String? = null
    var state: String? = null
    var postalCode: String? = null
    var country: String? = null
    var referredBy: String? = null
    var emergencyContactInfoName: String? = null
    var emergencyContactInfoRelationship: String? = null
    var emergencyContactInfoEmail: String? = null
    var emergencyContactInfoPhone: String? = null
    var action: String? = null
}
