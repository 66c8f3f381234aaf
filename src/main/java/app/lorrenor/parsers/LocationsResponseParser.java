/*
 * Builds a GetLocationsResponse from the Locations list inside GetLocationsResult, dropping some
 * locations by id before the list is stored.
 */
package app.lorrenor.parsers;

import com.weldaza.fma.model.GetLocationsResponse;
import com.weldaza.fma.model.Location;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class LocationsResponseParser extends BaseLorreNorResponseParser<GetLocationsResponse> {

    private static final LocationsResponseParser INSTANCE = new LocationsResponseParser();

    public static LocationsResponseParser getInstance() {
        return INSTANCE;
    }

    @Override
    public String getResultElementName() {
        return "GetLocationsResult";
    }

    @Override
    protected GetLocationsResponse createResponse() {
        return new GetLocationsResponse();
    }

    @Override
    protected boolean parseResponseElement(String name, GetLocationsResponse response, XmlPullParser parser) throws Exception {
        if (name.equals("Locations")) {
            List<Location> locations = LocationParser.listParser().parse(parser);

            // Remove locations that have no id or the id 98
            Iterator<Location> iterator = locations.iterator();
            while (iterator.hasNext()) {
                Location location = iterator.next();
                // The null test runs first, so equals is never called on a missing id.
                if (location.getId() == null || location.getId().equals(98)) {
                    iterator.remove();
                }
            }

            response.setLocations(locations);
            return true;
        } else {
            return false;
        }
    }
}
