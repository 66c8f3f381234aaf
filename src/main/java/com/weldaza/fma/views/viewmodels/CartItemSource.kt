package com.weldaza.fma.views.viewmodels

/** What a checkout buys: a catalog item or a package (any object of its JSON shape), with the class it is for. */
sealed class CartItemSource {
    abstract val item: Any
    abstract val headerSource: InitialValues

    /**
     * Item and Package carry the same fields; only the subclass tells which kind the checkout
     * buys.
     */
    class Item(override val item: Any, override val headerSource: InitialValues) : CartItemSource()
    class Package(override val item: Any, override val headerSource: InitialValues) : CartItemSource()
}
