/*
 * Login options whose setters each return this, so calls can be chained, e.g. new
 * LoginOption().setPhone(p).setToHome(true). The type parameter hands this same class to
 * BaseActivityOption. The fields are also public, so they can be set directly without a setter.
 */
package com.belvitix.fund.model;

import com.belvitix.fund.activity.base.BaseActivityOption;

public class LoginOption extends BaseActivityOption<LoginOption> {
    /**
     * Defaults: finishWithLogout and reLogin start true; toMe, toHome and isShowVoiceCode start
     * false; smsCode starts empty; checkCode and phone start null.
     */
    public boolean finishWithLogout = true;
    public boolean reLogin = true;
    public boolean toMe;
    public boolean toHome = false;
    public String smsCode = "", checkCode, phone;
    public boolean isShowVoiceCode;

    public LoginOption setToMe(boolean toMe) {
        this.toMe = toMe;
        return this;
    }

    public LoginOption setFinishWithLogout(boolean finishWithLogout) {
        this.finishWithLogout = finishWithLogout;
        return this;
    }

    public LoginOption setReLogin(boolean reLogin) {
        this.reLogin = reLogin;
        return this;
    }

    public LoginOption setToHome(boolean toHome) {
        this.toHome = toHome;
        return this;
    }

    public LoginOption setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public LoginOption setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * The setter name drops the is prefix of the field it writes.
     */
    public LoginOption setShowVoiceCode(boolean showVoiceCode) {
        isShowVoiceCode = showVoiceCode;
        return this;
    }

    public LoginOption setCheckCode(String checkCode) {
        this.checkCode = checkCode;
        return this;
    }

    /**
     * Prints smsCode, checkCode and phone as plain text; an unset checkCode or phone shows as
     * 'null' in quotes.
     */
    @Override
    public String toString() {
        return "LoginOption{" +
                "finishWithLogout=" + finishWithLogout +
                ", reLogin=" + reLogin +
                ", toMe=" + toMe +
                ", toHome=" + toHome +
                ", smsCode='" + smsCode + '\'' +
                ", checkCode='" + checkCode + '\'' +
                ", phone='" + phone + '\'' +
                ", isShowVoiceCode=" + isShowVoiceCode +
                '}';
    }
}
