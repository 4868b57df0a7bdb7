/*
 * Records an install referrer with the legacy Google Analytics tracker. Only the first start
 * command with a non-null intent does any work. It stores startId and opens a tracker session with
 * the configured tracking id and a 20-second dispatch interval. When a "referrer" extra exists, it
 * sets the referrer, dispatches, and tracks the page "/ADS_" plus the upper-cased game code. Later
 * starts only log, and onDestroy stops the session if one was opened.
 */
package com.talnora.ads.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * 接收 referrer 并上报到 Google Analytics 的服务
 */
public class EfunGAService extends Service {
    /**
     * Null until the first handled start command, which is why onDestroy checks it before stopping
     * the session.
     */
    private GoogleAnalyticsTracker mtracker;

    // 服务id
    int id = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // id stays -1 until setup runs, so a start with a null intent leaves setup for a later
        // start.
        if (id == -1 && intent != null) {
            //当是第一次启服务时
            EfunLogUtil.logI("EfunGAService is begin start");
            id = startId;
            String referrer = intent.getStringExtra("referrer");
            mtracker = GoogleAnalyticsTracker.getInstance();
            // 开始一个新的回话,并设置调度间隔时间,此处设置的是20秒
            String tracking_id = EfunResConfiguration.getGoogleAnalyticsTrackingId(this);
            if (!EfunStringUtil.isEmpty(tracking_id)) {
                mtracker.startNewSession(tracking_id, 20, this);
            } else {
                throw new RuntimeException("tracking_id为空或者配置不正确");
            }
            if (referrer != null) {
                EfunLogUtil.logI("referrer成功传递到EfunGAService，referrer：" + referrer);
                mtracker.setReferrer(referrer);
                mtracker.dispatch();
                String gameCode = EfunResConfiguration.getGameCode(this);
                if (!EfunStringUtil.isEmpty(gameCode)) {
                    // For game code "abc" the page name is "/ADS_ABC". It is tracked after the
                    // dispatch() call above.
                    final String TRACK_PAGE_VIEW_NAME = "/ADS_" + gameCode.toUpperCase();
                    mtracker.trackPageView(TRACK_PAGE_VIEW_NAME);
                } else {
                    throw new RuntimeException("gameCode为空或者配置不正确");
                }
            }
        }else{
            EfunLogUtil.logI("EfunGAService is running...");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 服务未以有效 intent 启动时 tracker 尚未创建
        if (mtracker != null) {
            mtracker.stopSession();
        }
        EfunLogUtil.logI("EfunGAService is destory");
    }

}
