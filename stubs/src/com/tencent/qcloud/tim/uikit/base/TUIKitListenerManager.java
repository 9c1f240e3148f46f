// Stand-in for Tencent TUIKit: keeps the app's chat hooks.
package com.tencent.qcloud.tim.uikit.base;

import java.util.ArrayList;
import java.util.List;

public class TUIKitListenerManager {
    private static final TUIKitListenerManager INSTANCE = new TUIKitListenerManager();
    private final List<TUIChatControllerListener> chatListeners = new ArrayList<>();

    public static TUIKitListenerManager getInstance() { return INSTANCE; }

    public void addChatListener(TUIChatControllerListener listener) {
        if (!chatListeners.contains(listener)) chatListeners.add(listener);
    }
}
