/*
 * Contract for turning the element under the parser's cursor into a value.
 */
package app.lorrenor.parsers;

import org.xmlpull.v1.XmlPullParser;

public interface XmlElementParser<T> {
    T parse(XmlPullParser parser) throws Exception;
}
