/*
 * Finds the first start tag with the given name in a character stream and returns what the
 * supplied element parser makes of it. It returns null when the document ends first, and stops at
 * the first match, so later elements with the same name are never read.
 */
package app.lorrenor.parsers;

import android.util.Xml;

import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;

public class XmlDocumentReader {

    public static <T> T parseElement(Reader reader, String name, XmlElementParser<T> elementParser) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(reader);
        int type = parser.getEventType();

        boolean finished = false;
        T result = null;
        while (!finished && type != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG && parser.getName().equals(name)) {
                result = elementParser.parse(parser);
                finished = true;
            } else {
                type = parser.next();
            }
        }

        // Detaches the parser from the reader once the search and parsing are done.
        parser.setInput(null);
        return result;
    }

}
