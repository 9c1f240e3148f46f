/*
 * Wraps one private SharedPreferences file named zero behind a single shared instance, with typed
 * getters and setters plus helpers for login tokens, user fields, a cached topic and a release
 * draft. init must run before any method other than getInstance, since all of them go through sp.
 * Missing keys read back as an empty string, 0 or the given default. Every write goes through
 * apply(), which updates the in-memory values at once and persists them to disk in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.rendadex.zero.entity.LoginMsgBean;
import com.rendadex.zero.entity.ReleaseDraftBean;
import com.rendadex.zero.entity.TopicBean;

/**
 * SharedPreferences 工具：token、用户信息、登录状态（ZeroAppliction.mSp）
 */
public class PrefsManager {
    private static final PrefsManager INSTANCE = new PrefsManager();
    private SharedPreferences sp;

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Once sp is set, later calls are ignored, and a null context leaves it unset; the application
     * context is used rather than the one passed in.
     */
    public void init(Context context) {
        if (sp == null && context != null) {
            sp = context.getApplicationContext().getSharedPreferences("zero", Context.MODE_PRIVATE);
        }
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public String getToken() {
        return getString("token");
    }

    public void setToken(String token) {
        setString("token", token);
    }

    public String getRefreshToken() {
        return getString("refreshToken");
    }

    public void setRefreshToken(String token) {
        setString("refreshToken", token);
    }

    public String getUserId() {
        return getString("userId");
    }

    public String getNickname() {
        return getString("nickname");
    }

    public void saveNickname(String nickname) {
        setString("nickname", nickname);
    }

    public String getMobile() {
        return getString("mobile");
    }

    public String getHead() {
        return getString("head");
    }

    public void setHead(String head) {
        setString("head", head);
    }

    public String getCity() {
        return getString("city");
    }

    public String getProvince() {
        return getString("province");
    }

    /** 登录成功：保存 token 与用户信息 */
    public void saveLogin(LoginMsgBean login) {
        // Tokens are always written; user fields are written only when user_info is present, and
        // otherwise the earlier user's values stay in place.
        setToken(login.access_token);
        setRefreshToken(login.refresh_token);
        if (login.user_info != null) {
            setString("userId", login.user_info.userId);
            setString("nickname", login.user_info.nickname);
            setString("mobile", login.user_info.mobile);
            putInt("isStore", login.user_info.isStore);
        }
    }

    public void clearToken() {
        sp.edit().remove("token").remove("refreshToken").apply();
    }

    public void clearUserInfo() {
        // isStore is cleared here as well; saveLogin writes it as an int.
        sp.edit().remove("nickname").remove("mobile").remove("head").remove("isStore").apply();
    }

    public void clearUserId() {
        remove("userId");
    }

    /**
     * Removes the saved release draft and the cached topic.
     */
    public void clearLoginInfo() {
        remove("releaseDraft");
        remove("topic");
    }

    /**
     * Logs out locally by removing tokens, user fields, the user id, the draft and the topic, with
     * each group in its own apply() call.
     */
    public void clearLoginState() {
        clearToken();
        clearUserInfo();
        clearUserId();
        clearLoginInfo();
    }

    public void saveTopic(TopicBean topic) {
        setString("topic", JSON.toJSONString(topic));
    }

    public TopicBean getCachedTopic() {
        // Reads back what saveTopic wrote and parses it with fastjson into a TopicBean.
        return JSON.parseObject(getString("topic"), TopicBean.class);
    }

    public void setReleaseDraft(ReleaseDraftBean draft) {
        // A null draft removes the key instead of storing a serialized null.
        if (draft == null) remove("releaseDraft"); else setString("releaseDraft", JSON.toJSONString(draft));
    }
}
