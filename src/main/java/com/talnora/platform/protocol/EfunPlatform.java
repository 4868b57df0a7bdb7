package com.talnora.platform.protocol;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.talnora.ads.call.EfunAdsPlatform;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.activity.LoginActivity;
import com.talnora.platform.constant.GameConstant;
import com.talnora.platform.login.comm.callback.CallBackServer;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.pubgame.sdk.base.dex.PubgameSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三方渠道业务处理
 */
public class EfunPlatform {

    private static EfunPlatform egPL = null;

    private EfunPlatform() {
        super();
    }

    /**
     * Creates the single shared instance on the first call and returns it afterwards.
     */
    public static EfunPlatform getInstance() {
        if (egPL != null) {
            return egPL;
        } else {
            egPL = new EfunPlatform();
            return egPL;
        }
    }

    /**
     * 描述：广告接口调用
     * @param mActivity
     */
    public void efunAds(Activity mActivity) {
        // 初始化广告接口 , 设置广告商名称与合作方名称
         EfunAdsPlatform.initEfunAdsWithPartner(mActivity, String.format(GameConstant.advertisersName, EfunResConfiguration.getGameCode(mActivity)), GameConstant.partnerName);
        Log.i("efunLog", "efunAds: advertisersName:"+String.format(GameConstant.advertisersName, EfunResConfiguration.getGameCode(mActivity))+"  +   partnerName:"+GameConstant.partnerName);
    }

    /***
     * 登陆接口
     * @param mActivity  当前Activity ,必须传
     */
    public void egEfunLogin(Activity mActivity, OnEfunLoginListener egLoginListener) {
      
    	// The listener must be set before LoginActivity starts, because the login result is
    	// reported from that activity.
    	CallBackServer.getInstance(mActivity).setOnEfunLoginListener(egLoginListener);
    	
    	Intent intent = new Intent(mActivity, LoginActivity.class);
    	// This value must match the "normal" and "switch" strings that LoginActivity checks.
    	intent.putExtra("LoginType", "normal");
    	mActivity.startActivity(intent);
    }
    
    public void egEfunSwitchAccount(Activity mActivity, OnEfunLoginListener egLoginListener) {
    	CallBackServer.getInstance(mActivity).setOnEfunLoginListener(egLoginListener);
    	
    	Intent intent = new Intent(mActivity, LoginActivity.class);
    	intent.putExtra("LoginType", "switch");
    	mActivity.startActivity(intent);
    }

    /***
     * 角色创建接口
     * @param mActivity 当前Activity ,必须传
     * @param serverCode  游戏服务器代码
     */
    public void CPAcomplete(Activity mActivity, String serverCode) {
        PubgameSDK.CPAComplete(mActivity, serverCode);
        Log.i("efun", "创角接口调用完毕！");
    }

    /***
     * 等级提升接口
     * @param mActivity 当前Activity ,必须传
     * @param serverCode 游戏服务器代码
     */
    public void CPA_LVComplete(Activity mActivity, String serverCode) {
        PubgameSDK.CPALVComplete(mActivity, serverCode);
        Log.i("efun", "等级接口调用完毕！");
    }

    /****
     * 支付接口
     * @param mActivity                当前Activity ,必须传
     * @param userId                   Efun用户ID    必须传
     * @param creditId                 储值额度 *    必须传
     * @param serverCode               服务器代码
     */
    public void payStore(Activity mActivity, String userId, String creditId, String serverCode) {
        // lsId, orderId and roleId are null here. org.json removes a key put with a null value, so
        // the request carries none of them. The five-argument overload sends lsId and orderId as
        // empty strings.
        egGooglePay(mActivity, userId, creditId, serverCode, null, null, null);
    }

    /**
     * 支付接口 , lsId 与 orderId 传空字符串
     * @param mActivity                当前Activity ,必须传
     * @param userId                   Efun用户ID    必须传
     * @param creditId                 储值额度 *    必须传
     * @param serverCode               服务器代码
     * @param roleId                   角色id
     */
    public void egGooglePay(Activity mActivity, String userId, String creditId, String serverCode, String roleId) {
        egGooglePay(mActivity, userId, creditId, serverCode, "", "", roleId);
    }

    /**
     * 描述：走efun支付 使用lz支付
     * @param mActivity                         当前Activity ,必须传
     * @param userId                            Efun用户ID  efunId  必须传
     * @param creditId                          储值额度 *  必须传
     * @param serverCode                        服务器代码
     * @param orderId                           未使用
     * @param transactionIdentifier             未使用
     * @param remark                            备注
     * @param roleId                            游戏所需要的角色区分小id 如果有多角色设定 则传改角色id
     */
    public void efunGooglePay(Activity mActivity, String userId, String creditId, String serverCode, String orderId, String transactionIdentifier, String remark, String roleId) {
        String gameCode = EfunResConfiguration.getGameCode(mActivity);
        // 先取到lz的用户id
        String lz_userId = EfunDatabase.getSimpleString(mActivity, "Efun.db", userId);
        EfunLogUtil.logI("userId:"+userId+"  lz_userId:"+lz_userId+"  creditId:"+creditId+"  serverCode:"+serverCode+"  gameCode:"+gameCode+"  roleId:"+roleId);
        // 整理数据
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", lz_userId); // lz的用户id
            // A null roleId or remark removes that key instead of storing null.
            obj.put("roleId", roleId);  // 角色id
            obj.put("creditId", creditId);  // 充值点数
            obj.put("gameCode", gameCode); // 传递客户端的gamecode
            obj.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 调支付
        PubgameSDK.purchaseWithExtraInfo(mActivity, GameConstant.RESULT_CODE_PURCHASE, serverCode, obj);
    }
    
	/**
	 * Builds the same payload as efunGooglePay, but with lsId and orderId in place of remark.
	 */
	public void egGooglePay(Activity mActivity, String userId, String creditId, String serverCode, String lsId, String orderId, String roleId){
        String gameCode = EfunResConfiguration.getGameCode(mActivity);
        // 先取到lz的用户id
        String lz_userId = EfunDatabase.getSimpleString(mActivity, "Efun.db", userId);
        EfunLogUtil.logI("userId:"+userId+"  lz_userId:"+lz_userId+"  creditId:"+creditId+"  serverCode:"+serverCode+"  gameCode:"+gameCode+"  lsId:"+lsId+"  orderId:"+orderId+"  roleId:"+roleId);
        // 整理数据
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", lz_userId); // lz的用户id
            obj.put("roleId", roleId);  // 角色id
            obj.put("creditId", creditId);  // 充值点数
            obj.put("gameCode", gameCode); // 传递客户端的gamecode
            obj.put("lsId", lsId);
            obj.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		PubgameSDK.purchaseWithExtraInfo(mActivity, GameConstant.RESULT_CODE_PURCHASE, serverCode, obj);
	}

    /**
     * 描述：接口调用onCreate 的生命周期
     * @param mActivity
     */
    public void egOnCreate(Activity mActivity) {
        // 此接口对应需写在 onCreate() 生命周期函数内
    	PubgameSDK.init(mActivity);
        // 客户端初始化 Pb客户端初始化
        PubgameSDK.initPGTools(mActivity);
    }

    /**
     * 描述：接口调用onResume 的生命周期
     * @param mActivity
     */
    public void egOnResume(Activity mActivity) {
        // 此接口对应需写在 onResume() 生命周期函数内
        // 客户端显示 Pb客户端唤起
        PubgameSDK.showPGTools(mActivity);
    }

    /**
     * 描述：接口调用onPause 的生命周期
     * @param mActivity
     */
    public void egOnPause(Activity mActivity) {
        // 此接口对应需写在 onPause() 生命周期函数内
        // 客户端隐藏 Pb客户端隐藏
        PubgameSDK.hidePGTools(mActivity);
    }

    /**
     * 描述：接口调用onStop 的生命周期
     * @param mActivity
     */
    public void egOnStop(Activity mActivity) {
        // 此接口对应需写在 onStop() 生命周期函数内
        // 客户端停止使用 PB客户端移除
        PubgameSDK.releasePGTools(mActivity);
    }
}
