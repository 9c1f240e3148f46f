/*
 * Generic JSON envelope from the server: code, success flag, typed payload and message.
 */
package com.rendadex.zero.net;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable{

    public String code;
    public boolean success;
    public T data;

    public String message;
}
