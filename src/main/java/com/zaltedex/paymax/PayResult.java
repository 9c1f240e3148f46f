package com.zaltedex.paymax;

/**
 * How a channel ended: {@code code} 2000 = paid, 4004 = cancelled, other 4xxx = failed or not started;
 * {@code channelCode} is the channel's own status where it gives one.
 */
public class PayResult {
    public final int code;
    public final String channel;
    public final int channelCode;
    public final String desc;

    /**
     * The constructor is private, so results are made only through makeResult.
     */
    private PayResult(int code, String channel, int channelCode, String desc) {
        this.code = code;
        this.channel = channel;
        this.channelCode = channelCode;
        this.desc = desc;
    }

    /**
     * With no channel status, channelCode is 0 and desc is null.
     */
    public static PayResult makeResult(int code, String channel) {
        return new PayResult(code, channel, 0, null);
    }

    public static PayResult makeResult(int code, String channel, int channelCode, String desc) {
        return new PayResult(code, channel, channelCode, desc);
    }
}
