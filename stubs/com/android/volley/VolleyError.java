// Stands in for Volley's com.android.volley.VolleyError (Android-only, not served): the error an API call answers with.
package com.android.volley;

/**
 * No networkResponse field here, unlike Volley's VolleyError.
 */
public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }
}
