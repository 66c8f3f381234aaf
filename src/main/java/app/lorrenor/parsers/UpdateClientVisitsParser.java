/*
 * Builds an UpdateClientVisitsResponse from the Visits list inside UpdateClientVisitsResult, with
 * each item read by VisitParser.
 */
package app.lorrenor.parsers;

import com.weldaza.fma.model.UpdateClientVisitsResponse;
import com.weldaza.fma.model.Visit;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class UpdateClientVisitsParser extends BaseLorreNorResponseParser<UpdateClientVisitsResponse> {

    private static final UpdateClientVisitsParser INSTANCE = new UpdateClientVisitsParser();

    public static UpdateClientVisitsParser getInstance() {
        return INSTANCE;
    }

    @Override
    public String getResultElementName() {
        return "UpdateClientVisitsResult";
    }

    @Override
    protected UpdateClientVisitsResponse createResponse() {
        return new UpdateClientVisitsResponse();
    }

    @Override
    protected boolean parseResponseElement(String name, UpdateClientVisitsResponse response, XmlPullParser parser) throws Exception {
        if (name.equals("Visits")) {
            List<Visit> visits = VisitParser.listParser().parse(parser);
            // The list is stored exactly as parsed, so repeated visits stay in it, unlike in
            // ClientVisitsResponseParser, which removes them.
            response.setVisits(visits);
            return true;
        } else {
            return false;
        }
    }
}
