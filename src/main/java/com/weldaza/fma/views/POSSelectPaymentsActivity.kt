package com.weldaza.fma.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.weldaza.fma.util.POSCache

/** The payment selection screen (its screen is not part of this code); a card added there comes back as ADD_CARD_EXTRA. */
class POSSelectPaymentsActivity : Activity() {

    companion object {
        const val POS_CACHE_EXTRA = "POS_CACHE_EXTRA"
        const val OPEN_ADD_CARD_EXTRA = "OPEN_ADD_CARD_EXTRA"

        /**
         * Both extras go under the constants above, the names the screen reads them back by.
         */
        @JvmStatic
        fun createIntent(context: Context, posCache: POSCache, openAddCard: Boolean): Intent =
            Intent(context, POSSelectPaymentsActivity::class.java)
                .putExtra(POS_CACHE_EXTRA, posCache)
                .putExtra(OPEN_ADD_CARD_EXTRA, openAddCard)
    }
}
