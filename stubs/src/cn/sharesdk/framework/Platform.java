// Stand-in for Mob ShareSDK: a share platform. Sharing needs the WeChat app and Mob's cloud, neither of which is on this
// machine, so share() reports the error ShareSDK gives when the WeChat client is missing.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    public static class ShareParams {
        public void setTitle(String title) { }
        public void setText(String text) { }
        public void setUrl(String url) { }
        public void setShareType(int shareType) { }
        public void setImageUrl(String imageUrl) { }
        public void setImageData(Bitmap imageData) { }
    }

    private PlatformActionListener listener;

    public void setPlatformActionListener(PlatformActionListener listener) { this.listener = listener; }

    /**
     * Always ends in onError, and does nothing without a listener; ShareSDK really shares.
     */
    public void share(ShareParams params) {
        if (listener != null) listener.onError(this, ACTION_SHARE, new Throwable("WechatClientNotExistException"));
    }
}
