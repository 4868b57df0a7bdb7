/*
 * Runs the PubgameSDK sign-in, then logs the player into the Efun server. onCreate initialises the
 * SDK and starts a login or an account switch, chosen by the "LoginType" extra. The SDK reports
 * back through onActivityResult under RESULT_CODE_LOGIN, and a successful result feeds efunLogin.
 * efunLogin sends a command asynchronously; its callback stores the Efun user id to player id
 * mapping, hands the parsed LoginParameters to EfunLoginHelper's listener and finishes the
 * activity. Purchase results under RESULT_CODE_PURCHASE are only logged or, when not OK, shown as
 * a toast.
 */
package com.talnora.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.constant.GameConstant;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd2;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.pubgame.sdk.base.dex.PubgameSDK;

public class LoginActivity extends Activity {

    private static final String TAG = "efun";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PubgameSDK.init(this);
        //启动登录或切换账号
        String logintype = getIntent().getStringExtra("LoginType");
        // A missing or empty type means a normal login. Any value other than "normal" or "switch"
        // starts nothing, and the activity stays open.
        if("normal".equals(logintype) || TextUtils.isEmpty(logintype))
        	PubgameSDK.login(this, GameConstant.RESULT_CODE_LOGIN);
        else if("switch".equals(logintype))
        	PubgameSDK.switchAccount(this, GameConstant.RESULT_CODE_LOGIN);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "Result Code: " + resultCode);
        // Matches the request code passed to login and switchAccount in onCreate.
        if(requestCode==GameConstant.RESULT_CODE_LOGIN){
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK, data is read without a null check, so the SDK must return an
                // intent.
                String playerID = data.getStringExtra("PlayerID");
                String fb_userID = data.getStringExtra("facebookID");
                Log.i(TAG,"playerID:"+playerID+"  fb_userID:"+fb_userID);
                // With game code "abc", the advertiser name formats to "lz$$lz_abc_tw_2_apk".
                efunLogin(playerID, String.format(GameConstant.advertisersName, EfunResConfiguration.getGameCode(this)), GameConstant.partnerName, GameConstant.thirdPlate, fb_userID);
            } else if(resultCode==Activity.RESULT_CANCELED){
                // Only a cancel calls overrideReturn; any other non-OK code finishes without
                // notifying the listener.
                EfunLoginHelper.overrideReturn();
                finish();
            } else {
                finish();
            }

        }

        if(requestCode==GameConstant.RESULT_CODE_PURCHASE){
            if (resultCode == Activity.RESULT_OK) {
            	// Missing Price or VirtualAmount extras read as 0. On success the values are only
            	// logged, and the activity stays open.
            	int price = data.getIntExtra("Price", 0);
            	String orderId = data.getStringExtra("OrderId");
            	String itemName = data.getStringExtra("ItemName");
            	String currency = data.getStringExtra("Currency");
            	int amount = data.getIntExtra("VirtualAmount", 0);
            	String paymentType = data.getStringExtra("PaymentType");
                Log.i(TAG, "price: "+price);
                Log.i(TAG, " orderId: "+orderId);
                Log.i(TAG, " itemName: "+itemName);
                Log.i(TAG, " currency: "+currency);
                Log.i(TAG, " amount: "+amount);
                Log.i(TAG, " paymentType: "+paymentType);
            } else {
                // Every non-OK purchase result shows the same cancel toast, whatever the code.
                Toast.makeText(getApplicationContext(), "取消購買", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Runs the server login asynchronously. The activity finishes in the callback whatever the
     * response.
     */
    public void efunLogin(String playerId, String advertisersName, String partnerName, String thirdPlate, String fbUserId) {
        EfunThirdPlatLoginOrRegCmd2 mCmd2 = new EfunThirdPlatLoginOrRegCmd2(LoginActivity.this,
                playerId, advertisersName, partnerName, "android", thirdPlate, "");
        mCmd2.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                String response = command.getResponse(); // 获取返回来的数据
                LoginParameters loginParameters = EfunLoginHelper.StrToLoginParameters(response);
                // A response that does not parse, or that has an empty code, counts as a network
                // error and finishes without calling the listener.
                if (loginParameters == null || !EfunStringUtil.isNotEmpty(loginParameters.getCode())) {
                    int serverErrorid = EfunResourceUtil.findStringIdByName(LoginActivity.this, "efun_server_internet_error");
                    Toast.makeText(LoginActivity.this, serverErrorid, Toast.LENGTH_SHORT).show();
                    LoginActivity.this.finish();
                } else {
                    String resultCode = loginParameters.getCode();
                    String resultMessage = loginParameters.getMessage();
                    String efunUid = loginParameters.getUserId() + "";
                    EfunLogUtil.logI("efun","response resultCode:" + resultCode + " resultMessage:" + resultMessage);
                    // Codes 1000 and 1006 both take the same success path.
                    if ("1000".equals(resultCode) || "1006".equals(resultCode)) {
                        // ---->> 存储efunuid 和 playerId
                        EfunDatabase.saveSimpleInfo(LoginActivity.this, "Efun.db", efunUid , playerId);
                        // The Facebook id comes from the SDK result, not the server response, so
                        // it is attached here before the listener sees the parameters.
                        loginParameters.setFbId(fbUserId);
                        // 执行回调
                        EfunLoginHelper.loginListener(loginParameters);
                        // 结束
                        LoginActivity.this.finish();
                    } else {
                        // Any other code shows the message, hands the listener null and finishes.
                        Toast.makeText(LoginActivity.this, resultMessage, Toast.LENGTH_SHORT).show();
                        EfunLoginHelper.overrideReturn();
                        LoginActivity.this.finish();
                    }
                }
            }
        });
        // Returns at once. The callback runs when the command completes, and on this path only the
        // callback finishes the activity.
        EfunCommandExecute.getInstance().asynExecute(LoginActivity.this, mCmd2);
    }
}
