/*
 * Holds the settings built in Application.onCreate; the site id stays a String exactly as read
 * from the string resource, with no parsing.
 */
package com.weldaza.fma;

/** The app's configuration, read at start from res/values/config.xml. */
public class AppConfiguration {

    private final SiteSettings siteSettings;

    public AppConfiguration(SiteSettings siteSettings) {
        this.siteSettings = siteSettings;
    }

    public SiteSettings getSiteSettings() {
        return siteSettings;
    }

    public static class SiteSettings {
        public final String siteId;

        public SiteSettings(String siteId) {
            this.siteId = siteId;
        }
    }
}
