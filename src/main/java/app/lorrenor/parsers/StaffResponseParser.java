/*
 * Builds a GetStaffResponse from the StaffMembers list inside GetStaffResult, with each member
 * read by StaffParser.
 */
package app.lorrenor.parsers;

import com.weldaza.fma.model.GetStaffResponse;
import com.weldaza.fma.model.Staff;
import com.weldaza.fma.server.api.xml.parsers.BaseLorreNorResponseParser;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class StaffResponseParser extends BaseLorreNorResponseParser<GetStaffResponse> {

    private static final StaffResponseParser INSTANCE = new StaffResponseParser();

    public static StaffResponseParser getInstance() {
        return INSTANCE;
    }

    @Override
    public String getResultElementName() {
        return "GetStaffResult";
    }

    @Override
    protected GetStaffResponse createResponse() {
        return new GetStaffResponse();
    }

    @Override
    protected boolean parseResponseElement(String name, GetStaffResponse response, XmlPullParser parser) throws Exception {
        if (name.equals("StaffMembers")) {
            // StaffParser requires each item tag to be named Staff and throws on any other name,
            // so a mismatched item stops the whole response.
            List<Staff> staffMembers = StaffParser.listParser().parse(parser);
            response.setStaffMembers(staffMembers);
            return true;
        } else {
            return false;
        }
    }
}
