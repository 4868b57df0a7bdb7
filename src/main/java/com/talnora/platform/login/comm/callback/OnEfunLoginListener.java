/*
 * Kept in CallBackServer and called through EfunLoginHelper; implementations must check params for
 * null before use.
 */
package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

/**
 * 游戏实现的登录回调; 取消登录时参数为 null
 */
public interface OnEfunLoginListener {

    void onFinishLoginProcess(LoginParameters params);
}
