/*
 * A stored card reduced to its type and lastFour, both optional.
 */
package com.weldaza.fma.model

class ClientCreditCard {
    var cardType: String? = null
    var lastFour: String? = null
}
