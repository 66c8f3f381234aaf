/*
 * Reads one Location element into a Location, taking ID as an Integer and Name as text and
 * skipping other children. parse requires start and end tags named by elementName(), so a subclass
 * changes only the tag name. The shared instance comes from getInstance, or wrapped in a
 * ListParser from listParser.
 */
package app.lorrenor.parsers;

import com.weldaza.fma.model.Location;

import org.xmlpull.v1.XmlPullParser;

public class LocationParser extends XmlValueParser<Location> {

    private static final LocationParser INSTANCE = new LocationParser();

    public static ListParser<Location> listParser() {
        return new ListParser<>(INSTANCE);
    }

    public static LocationParser getInstance() {
        return INSTANCE;
    }

    protected String elementName() {
        return "Location";
    }

    @Override
    public Location parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, elementName());
        Location result = new Location();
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
