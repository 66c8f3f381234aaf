/*
 * Builds a GetSessionTypesResponse from one list element inside the result element. The list's
 * element name and item parser come from two overridable hooks. A subclass such as
 * FunctionDataSessionTypesParser can therefore read a differently named list with another item
 * parser while reusing parseResponseElement.
 */
package app.lorrenor.parsers;

import com.weldaza.fma.model.GetSessionTypesResponse;
import com.weldaza.fma.model.SessionType;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SessionTypesResponseParser extends BaseLorreNorResponseParser<GetSessionTypesResponse> {

    private static final SessionTypesResponseParser INSTANCE = new SessionTypesResponseParser();

    @Override
    public String getResultElementName() {
        return "GetSessionTypesResult";
    }

    @Override
    protected GetSessionTypesResponse createResponse() {
        return new GetSessionTypesResponse();
    }

    protected String getListElementName() {
        return "SessionTypes";
    }

    protected ListParser<SessionType> getListParser() {
        return SessionTypeParser.listParser();
    }

    @Override
    protected boolean parseResponseElement(String name, GetSessionTypesResponse response, XmlPullParser parser) throws Exception {
        // The name comes from the hook on every call, so an override changes which child is read.
        // False leaves every other child to the caller.
        if (name.equals(getListElementName())) {
            List<SessionType> sessionTypes = getListParser().parse(parser);
            response.setSessionTypes(sessionTypes);
            return true;
        } else {
            return false;
        }
    }

}
