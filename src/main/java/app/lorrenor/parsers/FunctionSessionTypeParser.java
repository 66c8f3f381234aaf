/*
 * Reads Row elements as SessionType with SessionTypeParser's ID and Name rules, because parse
 * checks tags against elementName().
 */
package app.lorrenor.parsers;

import com.weldaza.fma.model.SessionType;

public class FunctionSessionTypeParser extends SessionTypeParser {

    private static final FunctionSessionTypeParser INSTANCE = new FunctionSessionTypeParser();

    public static ListParser<SessionType> listParser() {
        return new ListParser<>(INSTANCE);
    }

    @Override
    protected String elementName() {
        return "Row";
    }
}
