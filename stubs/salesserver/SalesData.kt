// Stands in for the sales server's own records (with salesserver.SalesServer): its small starting data, which a test
// or a run replaces by giving SalesServer its own SalesData.
package salesserver

import java.math.BigDecimal

/** What the card processor does with a credit card at checkout. */
enum class CardCheck { Accepted, NeedsAuthentication, Pending }

data class SalesData(
    /** The studio's site, the one this server serves. */
    val siteId: Int = 1,
    /** The user whose cart a call without a user id means. */
    val signedInUserId: String = "100",
    val itemPrices: Map<String, BigDecimal> = mapOf("barre-drop-in" to BigDecimal("20.00")),
    val packagePrices: Map<String, BigDecimal> = mapOf("barre-10-pack" to BigDecimal("180.00")),
    /** Promo code to percent off. */
    val promoCodes: Map<String, Int> = mapOf("BARRE10" to 10),
    val taxRate: BigDecimal = BigDecimal("0.08"),
    /** Gift card code to balance. */
    val giftCards: Map<String, BigDecimal> = mapOf("GC-1234" to BigDecimal("15.00")),
    /** The credit cards the server accepts, by id. */
    val cards: Map<String, CardCheck> = mapOf(
        "card-4242" to CardCheck.Accepted,
        "card-3184" to CardCheck.NeedsAuthentication,
        "card-0341" to CardCheck.Pending,
    ),
    /** How many reads see a new order as OrderCreated before it is Finalized. */
    val orderCreatedReads: Int = 1,
    val authenticationUrl: String = "https://pay.sales.example/authenticate",
    /** The payment types the site takes. */
    val paymentTypes: List<String> = listOf("CreditCard", "GiftCard", "Account"),
    /** The signed-in user's billing info: cards on file and account credit. */
    val cardsOnFile: List<CardOnFile> = listOf(CardOnFile("card-4242", "Visa", "4242"), CardOnFile("card-3184", "Mastercard", "3184")),
    val accountCredit: BigDecimal = BigDecimal("5.00"),
)

data class CardOnFile(val id: String, val cardType: String, val lastFour: String)
