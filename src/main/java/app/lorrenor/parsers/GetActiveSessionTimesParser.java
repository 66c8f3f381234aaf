/*
 * Builds a GetActiveSessionTimesResponse from the Times list inside GetActiveSessionTimesResult.
 * Each item becomes a Time through TimeParser.
 */
package app.lorrenor.parsers;

import com.weldaza.fma.model.GetActiveSessionTimesResponse;
import com.weldaza.fma.model.Time;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class GetActiveSessionTimesParser extends BaseLorreNorResponseParser<GetActiveSessionTimesResponse> {

    private static final GetActiveSessionTimesParser INSTANCE = new GetActiveSessionTimesParser();

    public static GetActiveSessionTimesParser getInstance() {
        return INSTANCE;
    }

    @Override
    public String getResultElementName() {
        return "GetActiveSessionTimesResult";
    }

    @Override
    protected GetActiveSessionTimesResponse createResponse() {
        return new GetActiveSessionTimesResponse();
    }

    @Override
    protected boolean parseResponseElement(String name, GetActiveSessionTimesResponse response, XmlPullParser parser) throws Exception {
        if (name.equals("Times")) {
            // TimeParser checks no tag name before reading each item's text as a date-time.
            List<Time> times = TimeParser.listParser().parse(parser);
            response.setTimes(times);
            return true;
        } else {
            return false;
        }
    }


}
