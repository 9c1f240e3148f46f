// Stand-in for Tencent LiteAV: the pusher's audio effect settings (no audio is captured).
package com.tencent.liteav.audio;

public class TXAudioEffectManager {
}
