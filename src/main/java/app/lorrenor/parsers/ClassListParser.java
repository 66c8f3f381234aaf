/*
 * Reads one Class element into a ClassData, keeping only the ID child as an Integer and skipping
 * every other child with all its content. One shared instance serves all calls.
 */
package app.lorrenor.parsers;

import com.weldaza.fma.model.ClassData;

import org.xmlpull.v1.XmlPullParser;

public class ClassListParser extends XmlValueParser<ClassData> {

    private static final ClassListParser INSTANCE = new ClassListParser();

    public static ListParser<ClassData> listParser() {
        return new ListParser<>(INSTANCE);
    }

    protected String elementName() {
        return "Class";
    }

    @Override
    public ClassData parse(XmlPullParser parser) throws Exception {
        parser.require(XmlPullParser.START_TAG, null, elementName());
        ClassData result = new ClassData();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (parser.getName().equals("ID")) {
                // An empty ID element passes null on, because parseInteger maps empty text to
                // null.
                result.setId(parseInteger(readText(parser)));
            } else {
                skip(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, null, elementName());
        return result;
    }
}
