/*
 * Holds a help page url template; %s takes the server base address.
 */
package com.quavedex.http;

public class Api {
    public static final String URL_SERVICE_PROTOCOL = "%s/static/help/service.html";
}
