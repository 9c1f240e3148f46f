// Stand-in for iFlytek MSC: engine initialisation result.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
