// Stand-in for Tencent IM SDK: the payload of a custom message.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    byte[] data, extension;

    public byte[] getData() { return data; }
    public byte[] getExtension() { return extension; }
}
