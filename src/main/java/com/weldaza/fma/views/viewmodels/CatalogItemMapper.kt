/*
 * Converts a cart item source into its catalog model, choosing CatalogItem or CatalogPackage by
 * which source variant wraps the item; the file-level JvmName sets the class name Java callers use
 * for this function.
 */
@file:JvmName("CatalogItemMapper")

package com.weldaza.fma.views.viewmodels

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage
import converter.ObjectConverter

// Converts the source into its catalog model; a failed conversion yields null.
fun CartItemSource.toTemplatedItem(): Any? {
    return try {
        when (this) {
            is CartItemSource.Item -> ObjectConverter.convert(item, CatalogItem::class.java)
            is CartItemSource.Package -> ObjectConverter.convert(item, CatalogPackage::class.java)
        }
    } catch (e: Exception) {
        // Any exception thrown during conversion ends up here, so callers get null with no cause
        // attached.
        null
    }
}
