/*
 * Builds a GetStudioBillingInfoRequiredResponse whose client alerts come from the Results list
 * inside FunctionDataXmlResult, with each Row read by ClientAlertParser.
 */
package app.lorrenor.parsers;

import com.weldaza.fma.model.GetStudioBillingInfoRequiredResponse;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import org.xmlpull.v1.XmlPullParser;

public class StudioBillingInfoParser extends BaseLorreNorResponseParser<GetStudioBillingInfoRequiredResponse> {

    private static final StudioBillingInfoParser INSTANCE = new StudioBillingInfoParser();

    public static StudioBillingInfoParser getInstance() {
        return INSTANCE;
    }

    @Override
    public String getResultElementName() {
        // FunctionDataSessionTypesParser matches this same result element name; the two differ
        // only in how they read the Results children.
        return "FunctionDataXmlResult";
    }

    @Override
    protected GetStudioBillingInfoRequiredResponse createResponse() {
        return new GetStudioBillingInfoRequiredResponse();
    }

    @Override
    protected boolean parseResponseElement(String name, GetStudioBillingInfoRequiredResponse response, XmlPullParser parser) throws Exception {
        // Any other child returns false, leaving the parser unmoved for the caller.
        if (name.equals("Results")) {
            response.setClientAlerts(ClientAlertParser.listParser().parse(parser));
            return true;
        } else {
            return false;
        }
    }
}
