/*
 * Reads one SessionType element into a SessionType: ID as an Integer, Name as text, other children
 * skipped. Tags are checked against elementName(), which subclasses override to read the same
 * fields from other elements. listParser wraps the shared instance for a list.
 */
package app.lorrenor.parsers;

import com.weldaza.fma.model.SessionType;

import org.xmlpull.v1.XmlPullParser;

public class SessionTypeParser extends XmlValueParser<SessionType> {

    private static final SessionTypeParser INSTANCE = new SessionTypeParser();

    public static ListParser<SessionType> listParser() {
        return new ListParser<>(INSTANCE);
    }

    protected String elementName() {
        return "SessionType";
    }

    @Override
    public SessionType parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, elementName());
        SessionType result = new SessionType();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();

            if (name.equals("ID")) {
                // Non-numeric ID text makes Integer.valueOf throw NumberFormatException out of
                // parse.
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
