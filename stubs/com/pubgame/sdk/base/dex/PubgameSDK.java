package com.pubgame.sdk.base.dex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the channel's sign-in, billing and toolbar SDK: sign-in and purchase open the
 * stand-in screen PubgameActivity for a result; the other calls log what they got.
 */
public class PubgameSDK {

    private static final String TAG = "PubgameSDK";

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void login(Activity activity, int requestCode) {
        activity.startActivityForResult(screen(activity, "login"), requestCode);
    }

    public static void switchAccount(Activity activity, int requestCode) {
        activity.startActivityForResult(screen(activity, "switch"), requestCode);
    }

    public static void purchaseWithExtraInfo(Activity activity, int requestCode, String serverCode, JSONObject extraInfo) {
        activity.startActivityForResult(screen(activity, "purchase").putExtra("serverCode", serverCode)
                .putExtra("extraInfo", extraInfo.toString()), requestCode);
    }

    private static Intent screen(Activity activity, String action) {
        return new Intent(activity, PubgameActivity.class).putExtra("action", action);
    }

    public static void CPAComplete(Activity activity, String serverCode) {
        Log.i(TAG, "CPAComplete " + serverCode);
    }

    public static void CPALVComplete(Activity activity, String serverCode) {
        Log.i(TAG, "CPALVComplete " + serverCode);
    }

    public static void initPGTools(Activity activity) {
        Log.i(TAG, "initPGTools");
    }

    public static void showPGTools(Activity activity) {
        Log.i(TAG, "showPGTools");
    }

    public static void hidePGTools(Activity activity) {
        Log.i(TAG, "hidePGTools");
    }

    public static void releasePGTools(Activity activity) {
        Log.i(TAG, "releasePGTools");
    }
}
