// Stand-in for OkGo 3's com.lzy.okgo.exception.HttpException: the server answered with an HTTP error status.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(String message) { super(message); }
}
