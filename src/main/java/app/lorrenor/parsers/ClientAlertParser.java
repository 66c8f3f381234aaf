/*
 * Reads one Row element into a ClientAlert, keeping only the ID and Name children and passing the
 * rest to skip. listParser wraps the shared instance so a caller can read a run of rows.
 */
package app.lorrenor.parsers;

import com.weldaza.fma.model.ClientAlert;

import org.xmlpull.v1.XmlPullParser;

public class ClientAlertParser extends XmlValueParser<ClientAlert> {

    private static final ClientAlertParser INSTANCE = new ClientAlertParser();

    public static ListParser<ClientAlert> listParser() {
        return new ListParser<>(INSTANCE);
    }

    /**
     * Both require checks use this name, so a subclass that overrides it changes which element is
     * accepted.
     */
    protected String elementName() {
        return "Row";
    }

    @Override
    public ClientAlert parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, elementName());
        ClientAlert result = new ClientAlert();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();

            if (name.equals("ID")) {
                result.setId(parseInteger(readText(parser)));
            } else if (name.equals("Name")) {
                result.setName(readText(parser));
            } else {
                skip(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, elementName());
        return result;
    }
}
