// Stand-in for iFlytek MSC: a recognition error.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(int errorCode) { super("iFlytek error " + errorCode); }
}
