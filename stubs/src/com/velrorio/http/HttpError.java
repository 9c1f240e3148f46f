// Stand-in for the Lakala pay SDK's HTTP library (com.velrorio.http, not served): the error a failed request reports.
package com.velrorio.http;

public class HttpError extends Exception {
    public HttpError(Throwable cause) {
        super(cause);
    }
}
