/*
 * Generic supplier contract whose next call returns a value of type T.
 */
package com.velrorio.pay.handler;

public interface ValueProvider<T> {

    T next();

}
