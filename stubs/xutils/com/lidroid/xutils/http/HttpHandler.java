// Replacement for xUtils (com.lidroid.xutils), not served: only the download states the app reads.
package com.lidroid.xutils.http;

public class HttpHandler {
    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }
}
