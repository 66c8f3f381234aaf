/*
 * Reads a HomeLocation element with LocationParser's ID and Name rules, because parse checks tags
 * against elementName().
 */
package app.lorrenor.parsers;

public class HomeLocationParser extends LocationParser {

    private static final HomeLocationParser INSTANCE = new HomeLocationParser();

    public static HomeLocationParser getInstance() {
        return INSTANCE;
    }

    @Override
    protected String elementName() {
        return "HomeLocation";
    }
}
