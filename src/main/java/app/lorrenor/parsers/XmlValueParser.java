/*
 * Base for parsers that turn one XML element into a value. Subclasses walk the children with
 * nextTag, read text with readText, convert it with the parse helpers and drop unknown children
 * with skip. Every helper ends on an end tag, so that walk can continue. Empty text converts to
 * null in the number and date helpers, while parseBoolean gives false for it.
 */
package app.lorrenor.parsers;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlValueParser<T> implements XmlElementParser<T> {

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /** Reads the text of the current element and leaves the parser on its end tag. */
    protected String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        // For an empty element, next() already returns its end tag, so the result stays empty and
        // no nextTag is needed.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    protected boolean parseBoolean(String text) {
        return Boolean.parseBoolean(text);
    }

    protected Integer parseInteger(String text) {
        // Integer.valueOf throws NumberFormatException on text such as "12a" or " 12".
        return text.isEmpty() ? null : Integer.valueOf(text);
    }

    protected Long parseLong(String text) {
        return text.isEmpty() ? null : Long.valueOf(text);
    }

    protected BigDecimal parseDecimal(String text) {
        return text.isEmpty() ? null : new BigDecimal(text);
    }

    /** The service's local date-times, e.g. 2024-01-15T10:30:00 (fractions and offsets after it are not read). */
    protected Date parseDateTime(String text) throws ParseException {
        // A new SimpleDateFormat on each call shares no formatter state between threads; the text
        // is read in the JVM's default time zone.
        return text.isEmpty() ? null : new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(text);
    }

    /** Reads the texts of the child elements named elementName, skipping the others. */
    protected List<String> readStringList(XmlPullParser parser, String elementName) throws IOException, XmlPullParserException {
        List<String> result = new ArrayList<>();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (parser.getName().equals(elementName)) {
                result.add(readText(parser));
            } else {
                skip(parser);
            }
        }
        return result;
    }

    /** Skips the current element with everything in it. */
    protected void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, null);
        int depth = 1;
        // Example: on <A><B>x</B></A> depth goes from 1 to 2 at B, back to 1 at </B> and to 0 at
        // </A>, ending on A's end tag; text events are ignored.
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                default:
                    break;
            }
        }
    }
}
