/*
 * Reads client visits exactly as its parent does, but looks for GetClientScheduleResult as the
 * result element.
 */
package app.lorrenor.parsers;

public class ClientScheduleParser extends ClientVisitsResponseParser {

    private static final ClientScheduleParser INSTANCE = new ClientScheduleParser();

    public static ClientScheduleParser getInstance() {
        return INSTANCE;
    }

    @Override
    public String getResultElementName() {
        return "GetClientScheduleResult";
    }
}
