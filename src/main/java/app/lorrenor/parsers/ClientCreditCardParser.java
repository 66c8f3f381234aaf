/*
 * Reads one ClientCreditCard element into a ClientCreditCard, copying the CardType and LastFour
 * children as plain text with no conversion and skipping other children. One shared instance
 * serves all calls.
 */
package app.lorrenor.parsers;

import com.weldaza.fma.model.ClientCreditCard;

import org.xmlpull.v1.XmlPullParser;

public class ClientCreditCardParser extends XmlValueParser<ClientCreditCard> {

    private static final ClientCreditCardParser INSTANCE = new ClientCreditCardParser();

    public static ListParser<ClientCreditCard> listParser() {
        return new ListParser<>(INSTANCE);
    }

    protected String elementName() {
        return "ClientCreditCard";
    }

    @Override
    public ClientCreditCard parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, elementName());
        ClientCreditCard result = new ClientCreditCard();
        // readText and skip end on the child's end tag, so nextTag then reaches the next sibling
        // or the card's own end tag.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();

            if (name.equals("CardType")) {
                result.setCardType(readText(parser));
            } else if (name.equals("LastFour")) {
                result.setLastFour(readText(parser));
            } else {
                skip(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, elementName());
        return result;
    }
}
