// Stand-in for Tencent LiteAV UGC: the recorded parts (none: nothing is recorded).
package com.tencent.ugc;

public class TXUGCPartsManager {
    public void deleteLastPart() { }

    public int getDuration() { return 0; }
}
