/*
 * Reads one Staff element into a Staff object. It serves single nested staff in schedules and
 * visits and, through listParser, staff lists.
 */
package app.lorrenor.parsers;

import com.weldaza.fma.model.Staff;

import org.xmlpull.v1.XmlPullParser;

public class StaffParser extends XmlValueParser<Staff> {

    private static final StaffParser INSTANCE = new StaffParser();

    public static ListParser<Staff> listParser() {
        return new ListParser<>(INSTANCE);
    }

    public static StaffParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Staff parse(XmlPullParser parser) throws Exception {
        // The element name is fixed here, unlike in the client parser, so every caller must hand
        // over a tag named Staff, list items included.
        parser.require(XmlPullParser.START_TAG, null, "Staff");

        Staff result = new Staff();

        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            switch (name) {
                case "ID":
                    // The staff id is read as a long, while the ClassSchedule ids use
                    // parseInteger.
                    result.setId(parseLong(readText(parser)));
                    break;
                case "LastName":
                    result.setLastName(readText(parser));
                    break;
                case "FirstName":
                    result.setFirstName(readText(parser));
                    break;
                // Names are matched case-sensitively, so this child must be spelled isMale with a
                // lowercase i.
                case "isMale":
                    result.setMale(parseBoolean(readText(parser)));
                    break;
                case "Bio":
                    result.setBio(readText(parser));
                    break;
                case "Name":
                    result.setName(readText(parser));
                    break;
                case "ImageURL":
                    result.setImageUrl(readText(parser));
                    break;
                default:
                    skip(parser);
                    break;
            }
        }

        parser.require(XmlPullParser.END_TAG, null, "Staff");
        return result;
    }
}
