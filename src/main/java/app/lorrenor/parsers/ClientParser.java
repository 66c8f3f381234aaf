/*
 * Reads one Client element from a pull parser into a mutable Client, setting one field for each
 * recognised child. Numbers, booleans and the birth date go through the inherited parse helpers.
 * The two identifiers go through the domain id types' fromString factories, and the nested home
 * location and credit card children go through their own parsers. The other fields are stored as
 * the raw text. The shared instance is used directly for a single nested Client, as in a Visit,
 * and through listParser for a run of clients, such as the Clients of a class schedule.
 */
package app.lorrenor.parsers;

import com.weldaza.fma.core.domain.SubscriberClientCheckInId;
import com.weldaza.fma.core.domain.SubscriberClientId;
import com.weldaza.fma.model.Client;

import org.xmlpull.v1.XmlPullParser;

public class ClientParser extends XmlValueParser<Client> {

    /**
     * Shared by getInstance and by every ListParser from listParser; the class declares no
     * instance fields.
     */
    private static final ClientParser INSTANCE = new ClientParser();

    public static ListParser<Client> listParser() {
        return new ListParser<>(INSTANCE);
    }

    public static ClientParser getInstance() {
        return INSTANCE;
    }

    /**
     * Both require checks use this name, so a subclass can override it to read the same children
     * under a different element name.
     */
    protected String elementName() {
        return "Client";
    }

    @Override
    public Client parse(XmlPullParser parser) throws Exception {
        // Throws if the parser is not on the expected start tag, so callers must move it there
        // first.
        parser.require(XmlPullParser.START_TAG, null, elementName());

        Client result = new Client();
        // Each pass handles one child. The loop ends when nextTag reaches the closing tag instead
        // of another start tag.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            switch (name) {
                case "AccountBalance":
                    // The balance goes through the decimal helper rather than being kept as text
                    // or read as an integer.
                    result.setAccountBalance(parseDecimal(readText(parser)));
                    break;

                // Boolean elements
                case "LiabilityRelease":
                    result.setLiabilityRelease(parseBoolean(readText(parser)));
                    break;
                case "Inactive":
                    result.setInactive(parseBoolean(readText(parser)));
                    break;
                case "IsProspect":
                    result.setProspect(parseBoolean(readText(parser)));
                    break;

                // reference elements
                case "HomeLocation":
                    result.setHomeLocation(HomeLocationParser.getInstance().parse(parser));
                    break;
                case "ClientCreditCard":
                    // ClientCreditCard is read through a list parser, so the setter gets whatever
                    // that parser builds from this element's children.
                    result.setClientCreditCard(ClientCreditCardParser.listParser().parse(parser));
                    break;
                case "Messages":
                    // Each child named string inside Messages becomes one entry of the list.
                    result.setMessages(readStringList(parser, "string"));
                    break;

                case "UniqueID":
                    // UniqueID is built as the client id type from the element text.
                    result.setUniqueId(SubscriberClientId.Companion.fromString(readText(parser)));
                    break;

                // DateTime elements
                case "BirthDate":
                    // BirthDate is converted with the date-time helper, unlike the contact and
                    // address fields below, which are stored as read.
                    result.setBirthDate(parseDateTime(readText(parser)));
                    break;

                // String elements
                case "Country":
                    result.setCountry(readText(parser));
                    break;
                case "LastName":
                    result.setLastName(readText(parser));
                    break;
                case "WorkPhone":
                    result.setWorkPhone(readText(parser));
                    break;
                case "PhotoURL":
                    result.setPhotoURL(readText(parser));
                    break;
                case "EmergencyContactInfoRelationship":
                    result.setEmergencyContactInfoRelationship(readText(parser));
                    break;
                case "EmailOptIn":
                    // EmailOptIn is kept as a string and is not run through parseBoolean like the
                    // flags above.
                    result.setEmailOptIn(readText(parser));
                    break;
                case "ReferredBy":
                    result.setReferredBy(readText(parser));
                    break;
                case "PostalCode":
                    result.setPostalCode(readText(parser));
                    break;
                case "Username":
                    result.setUsername(readText(parser));
                    break;
                case "HomePhone":
                    result.setHomePhone(readText(parser));
                    break;
                case "City":
                    result.setCity(readText(parser));
                    break;
                case "Email":
                    result.setEmail(readText(parser));
                    break;
                case "State":
                    result.setState(readText(parser));
                    break;
                case "MobilePhone":
                    result.setMobilePhone(readText(parser));
                    break;
                case "AddressLine1":
                    result.setAddressLine1(readText(parser));
                    break;
                case "AddressLine2":
                    result.setAddressLine2(readText(parser));
                    break;
                case "EmergencyContactInfoEmail":
                    result.setEmergencyContactInfoEmail(readText(parser));
                    break;
                case "EmergencyContactInfoPhone":
                    result.setEmergencyContactInfoPhone(readText(parser));
                    break;
                case "MiddleName":
                    result.setMiddleName(readText(parser));
                    break;
                case "Password":
                    result.setPassword(readText(parser));
                    break;
                case "EmergencyContactInfoName":
                    result.setEmergencyContactInfoName(readText(parser));
                    break;
                case "Action":
                    result.setAction(readText(parser));
                    break;
                case "Gender":
                    result.setGender(readText(parser));
                    break;
                case "FirstName":
                    result.setFirstName(readText(parser));
                    break;

                case "ID":
                    // ID becomes the check-in id type, a different type from the one UniqueID
                    // uses.
                    result.setId(SubscriberClientCheckInId.Companion.fromString(readText(parser)));
                    break;
                default:
                    // Children not matched above go to skip so the loop can go on to the next
                    // sibling.
                    skip(parser);
                    break;
            }
        }

        // Confirms parsing stopped on this element's own closing tag.
        parser.require(XmlPullParser.END_TAG, null, elementName());
        return result;
    }
}
