/*
 * Reads one Visit element into a Visit object. Ids and flags go through the inherited parse
 * helpers and the start and end times through the date-time helper. Nested Staff, Location and
 * Client elements are parsed in place by those parsers' shared instances. listParser wraps the
 * shared instance so the response parsers can read a Visits list.
 */
package app.lorrenor.parsers;

import com.weldaza.fma.model.Visit;

import org.xmlpull.v1.XmlPullParser;

public class VisitParser extends XmlValueParser<Visit> {

    private static final VisitParser INSTANCE = new VisitParser();

    public static ListParser<Visit> listParser() {
        return new ListParser<>(INSTANCE);
    }

    @Override
    public Visit parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, "Visit");

        Visit visit = new Visit();

        // Each pass handles one child, and the loop ends when nextTag reaches the Visit closing
        // tag. Each branch must therefore leave the parser at the end of its child.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            switch (name) {
                case "ID":
                    // The visit id is parsed as a long, while ClassID and AppointmentID below use
                    // parseInteger.
                    visit.setId(parseLong(readText(parser)));
                    break;
                case "ClassID":
                    visit.setClassID(parseInteger(readText(parser)));
                    break;
                case "MakeUp":
                    visit.setMakeUp(parseBoolean(readText(parser)));
                    break;
                case "Staff":
                    // StaffParser and ClientParser check their own start and end tags, so the
                    // nested Staff and Client children must carry exactly those names.
                    visit.setStaff(StaffParser.getInstance().parse(parser));
                    break;
                case "StartDateTime":
                    visit.setStartDateTime(parseDateTime(readText(parser)));
                    break;
                case "EndDateTime":
                    visit.setEndDateTime(parseDateTime(readText(parser)));
                    break;
                case "SignedIn":
                    visit.setSignedIn(parseBoolean(readText(parser)));
                    break;
                case "LateCancelled":
                    visit.setLateCancelled(parseBoolean(readText(parser)));
                    break;
                case "Location":
                    visit.setLocation(LocationParser.getInstance().parse(parser));
                    break;
                case "Client":
                    visit.setClient(ClientParser.getInstance().parse(parser));
                    break;
                case "Name":
                    visit.setName(readText(parser));
                    break;
                case "AppointmentID":
                    visit.setAppointmentID(parseInteger(readText(parser)));
                    break;
                case "WebSignup":
                    visit.setWebSignup(parseBoolean(readText(parser)));
                    break;
                default:
                    skip(parser);
                    break;
            }
        }

        parser.require(XmlPullParser.END_TAG, null, "Visit");
        return visit;
    }
}
