/*
 * Reuses the session-type response parsing, but reads the Results list inside
 * FunctionDataXmlResult and hands each item to FunctionSessionTypeParser.
 */
package app.lorrenor.parsers;

import com.weldaza.fma.model.SessionType;

public class FunctionDataSessionTypesParser extends SessionTypesResponseParser {

    private static final FunctionDataSessionTypesParser INSTANCE = new FunctionDataSessionTypesParser();

    public static FunctionDataSessionTypesParser getInstance() {
        return INSTANCE;
    }

    @Override
    public String getResultElementName() {
        return "FunctionDataXmlResult";
    }

    @Override
    protected String getListElementName() {
        // The parent's parseResponseElement reads this to decide which child holds the list.
        return "Results";
    }

    @Override
    protected ListParser<SessionType> getListParser() {
        return FunctionSessionTypeParser.listParser();
    }
}
