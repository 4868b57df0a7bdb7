/*
 * Looks up game settings by resource name at run time, so a game supplies them as string resources
 * without code changes; each public getter passes one fixed name to getString.
 */
package com.talnora.core.res;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * 读取 res/values 中的配置, 缺少的配置返回空字符串
 */
public class EfunResConfiguration {

    public static String getGameCode(Context context) {
        return getString(context, "efunGameCode");
    }

    public static String getGoogleAnalyticsTrackingId(Context context) {
        return getString(context, "efunGoogleAnalyticsTrackingId");
    }

    /** 登录服务器地址 */
    public static String getLoginPreferredUrl(Context context) {
        return getString(context, "efunLoginPreferredUrl");
    }

    /**
     * A name with no resource gives id 0, and context.getString(0) would throw
     * Resources.NotFoundException, so the zero check has to come first.
     */
    private static String getString(Context context, String name) {
        int id = EfunResourceUtil.findStringIdByName(context, name);
        return id == 0 ? "" : context.getString(id);
    }
}
