/*
 * Fills a GetVisitsResponse from the Visits list inside the result element. Repeated visits are
 * removed and first-occurrence order is kept.
 */
package app.lorrenor.parsers;

import com.weldaza.fma.model.GetVisitsResponse;
import com.weldaza.fma.model.Visit;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import java.util.LinkedHashSet;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ClientVisitsResponseParser extends BaseLorreNorResponseParser<GetVisitsResponse> {

    private static final ClientVisitsResponseParser INSTANCE = new ClientVisitsResponseParser();

    @Override
    public String getResultElementName() {
        return "GetClientVisitsResult";
    }

    @Override
    protected GetVisitsResponse createResponse() {
        return new GetVisitsResponse();
    }

    @Override
    protected boolean parseResponseElement(String name, GetVisitsResponse response, XmlPullParser parser) throws Exception {
        if (name.equals("Visits")) {
            List<Visit> visits = VisitParser.listParser().parse(parser);
            // The LinkedHashSet drops repeats according to Visit equality and keeps first-seen
            // order. For example, visits A, B, A come back as A, B.
            LinkedHashSet<Visit> uniqueVisits = new LinkedHashSet<>(visits);
            // The list is cleared and refilled in place, so the list returned by ListParser must
            // be mutable.
            visits.clear();
            visits.addAll(uniqueVisits);
            response.setVisits(visits);
            return true;
        } else {
            return false;
        }
    }
}
