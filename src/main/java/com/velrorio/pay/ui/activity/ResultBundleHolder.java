/*
 * Lazily created singleton that passes a result Bundle between threads: setBundle stores it and
 * then wakes one thread waiting on the singleton's monitor.
 */
package com.velrorio.pay.ui.activity;

import android.os.Bundle;

/**
 * 用于获取返回值，通过单例模式
 */
public class ResultBundleHolder {
    
    public Bundle bundle;
    public static ResultBundleHolder instance;
    
    public static synchronized ResultBundleHolder getInstance() {
        if (instance == null) {
            instance = new ResultBundleHolder();
        }
        return instance;
    }

    public Bundle getBundle() {
        return bundle;
    }
    
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
        // notify may only be called while the instance monitor is held.
        synchronized(instance) {
            instance.notify();
        }
    }
}
