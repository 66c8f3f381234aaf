package com.weldaza.fma.feature.checkout

/** Which sales backend a checkout runs against. */
enum class CartServiceType {
    /**
     * The only backend; ConnectCheckoutController reports it as its serviceType.
     */
    CONNECT
}
