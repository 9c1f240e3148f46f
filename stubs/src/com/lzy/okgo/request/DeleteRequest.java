// Stand-in for OkGo 3's com.lzy.okgo.request.DeleteRequest: params go in the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.RequestBody;

public class DeleteRequest<T> extends Request<T, DeleteRequest<T>> {
    public DeleteRequest(String url) { super(url); }

    @Override
    protected String method() { return "DELETE"; }

    @Override
    protected RequestBody body() { return null; }
}
