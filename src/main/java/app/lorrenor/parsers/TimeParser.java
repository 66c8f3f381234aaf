/*
 * Turns the text of the current element into a Time by reading it as a date-time. No start-tag or
 * name check is made first, so the caller decides which element is read.
 */
package app.lorrenor.parsers;

import com.weldaza.fma.model.Time;

import org.xmlpull.v1.XmlPullParser;

public class TimeParser extends XmlValueParser<Time> {

    private static final TimeParser INSTANCE = new TimeParser();

    public static ListParser<Time> listParser() {
        return new ListParser<>(INSTANCE);
    }

    @Override
    public Time parse(XmlPullParser parser) throws Exception {
        Time time = new Time();
        time.setDateTime(parseDateTime(readText(parser)));

        return time;
    }
}
