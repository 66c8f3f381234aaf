/*
 * Collects a list by handing each child of the current element to one element parser, in document
 * order.
 */
package app.lorrenor.parsers;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/** Parses every child element of the current element with one element parser. */
public class ListParser<T> implements XmlElementParser<List<T>> {

    private final XmlElementParser<T> elementParser;

    public ListParser(XmlElementParser<T> elementParser) {
        this.elementParser = elementParser;
    }

    @Override
    public List<T> parse(XmlPullParser parser) throws Exception {
        // Taken before the loop moves onto the children, so that the final check matches this
        // element; an empty element yields an empty list.
        String name = parser.getName();
        List<T> result = new ArrayList<>();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            result.add(elementParser.parse(parser));
        }
        parser.require(XmlPullParser.END_TAG, null, name);
        return result;
    }
}
