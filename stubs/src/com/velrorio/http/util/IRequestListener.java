// Stand-in for the Lakala pay SDK's HTTP library (com.velrorio.http, not served): the answer of a request.
package com.velrorio.http.util;

import com.velrorio.http.HttpError;

import org.json.JSONObject;

public interface IRequestListener {
    void onResponse(String tag, JSONObject response, String url);

    void onErrorResponse(String tag, HttpError error, String url);
}
