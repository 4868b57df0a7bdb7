/*
 * Carries the login server's answer to the game: StrToLoginParameters turns reply text into a
 * LoginParameters, and loginListener hands any result, or null, to the listener stored in
 * CallBackServer. The listener is looked up on every call, so whichever listener was set last is
 * the one reached.
 */
package com.talnora.platform.login.comm.utils;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.CallBackServer;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunLoginHelper {

    /**
     * Reads the login server's answer: code, message and userid. Null for null or unreadable text.
     */
    public static LoginParameters StrToLoginParameters(String response) {
        if (response == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(response);
            // optString and optLong do not throw on missing keys: {"code":"1001","message":"player
            // id is empty"} gives code 1001 and userId 0, and {} gives two empty strings and 0.
            return new LoginParameters(obj.optString("code"), obj.optString("message"), obj.optLong("userid"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** 把登录结果交给游戏设置的监听 */
    public static void loginListener(LoginParameters params) {
        OnEfunLoginListener listener = CallBackServer.getInstance(null).getOnEfunLoginListener();
        // With no listener set, the result is dropped without notice.
        if (listener != null) {
            listener.onFinishLoginProcess(params);
        }
    }

    /** 取消登录: 监听收到 null */
    public static void overrideReturn() {
        loginListener(null);
    }
}
