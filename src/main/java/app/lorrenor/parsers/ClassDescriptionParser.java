/*
 * Reads one ClassDescription element into a ClassDescription, taking its ID child as an Integer
 * and its Name child as text and skipping any other child. The parser holds no per-call state, so
 * one shared instance serves both direct calls and every ListParser that listParser returns.
 */
package app.lorrenor.parsers;

import com.weldaza.fma.model.ClassDescription;

import org.xmlpull.v1.XmlPullParser;

public class ClassDescriptionParser extends XmlValueParser<ClassDescription> {

    private static final ClassDescriptionParser INSTANCE = new ClassDescriptionParser();

    public static ListParser<ClassDescription> listParser() {
        return new ListParser<>(INSTANCE);
    }

    protected String elementName() {
        return "ClassDescription";
    }

    @Override
    public ClassDescription parse(XmlPullParser parser) throws Exception {
        // Throws XmlPullParserException unless the parser stands on a ClassDescription start tag.
        parser.require(XmlPullParser.START_TAG, null, elementName());
        ClassDescription result = new ClassDescription();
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
