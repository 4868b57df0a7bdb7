/*
 * Holds a parsed login answer: the code, message and numeric user id are fixed at construction,
 * while the Facebook id is attached afterwards through setFbId.
 */
package com.talnora.platform.login.comm.bean;

/**
 * 登录服务器的返回结果
 */
public class LoginParameters {

    private String code;
    private String message;
    /**
     * Zero when the answer carried no userid, because the parser reads it with optLong.
     */
    private long userId;
    /**
     * The constructor never sets this, so it stays null until setFbId is called.
     */
    private String fbId;

    public LoginParameters(String code, String message, long userId) {
        this.code = code;
        this.message = message;
        this.userId = userId;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public long getUserId() {
        return userId;
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }
}
