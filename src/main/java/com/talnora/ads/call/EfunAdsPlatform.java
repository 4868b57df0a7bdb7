/*
 * Saves the advertiser and partner names under fixed keys in the Efun.db store, where
 * EfunDatabase.getSimpleString can read them back, then logs both at info level under the efun
 * tag.
 */
package com.talnora.ads.call;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;

/**
 * 广告初始化: 记录广告商名称与合作方名称
 */
public class EfunAdsPlatform {

    public static void initEfunAdsWithPartner(Context context, String advertisersName, String partnerName) {
        // Each save commits on its own, so both values are stored once the method returns, and a
        // second call overwrites the first pair.
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "advertisersName", advertisersName);
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "partnerName", partnerName);
        EfunLogUtil.logI("initEfunAdsWithPartner advertisersName:" + advertisersName + " partnerName:" + partnerName);
    }
}
