/*
 * Holds the result of a WeChat bind lookup together with the values of a WeChat jsapi signature:
 * app id, nonce, ticket, timestamp, signature and URL. MSG_CODE tells whether the account is
 * bound, and OTHER holds a user profile with a session token. isBind and noBind both read that one
 * code; both are false for any other code, including null. Unlike the other WeChat beans in this
 * package, neither this class nor OTHERBean implements Serializable.
 */
package com.belvitix.fund.model;

public class WeiXinBind {
    /**
     * Read by isBind and noBind; it stays null until set, which makes both of them return false.
     */
    private String MSG_CODE;
    private String MSG;
    private String appId;
    /**
     * Null until setOTHER is called, so callers must check it before reading profile fields.
     */
    private OTHERBean OTHER;
    // 随机字符串
    private String nonceStr;
    // 微信 jsapi 票据
    private String jsapi_ticket;
    // 签名
    private String signature;
    // 时间戳
    private String timestamp;
    // 地址
    private String url;

    /**
     * timestamp is kept as a String, so it is passed on exactly as received with no numeric
     * parsing.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Returns the held nested object itself, so changes made through it alter this bean.
     */
    public OTHERBean getOTHER() {
        return OTHER;
    }

    public void setOTHER(OTHERBean OTHER) {
        this.OTHER = OTHER;
    }

    public String getMSG_CODE() {
        return MSG_CODE;
    }

    public void setMSG_CODE(String MSG_CODE) {
        this.MSG_CODE = MSG_CODE;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getJsapi_ticket() {
        return jsapi_ticket;
    }

    public void setJsapi_ticket(String jsapi_ticket) {
        this.jsapi_ticket = jsapi_ticket;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 0 means bound; equals on the literal makes a null code return false.
     */
    public boolean isBind() {
        return "0".equals(MSG_CODE);
    }

    /**
     * 1 means not bound; codes other than 0 and 1 make both this and isBind false, so a caller
     * must handle that third case separately.
     */
    public boolean noBind() {
        return "1".equals(MSG_CODE);
    }

    /**
     * User profile attached to the bind result, a plain holder with no checks: every field is
     * null, or 0 for the two int fields, until it is set.
     */
    public static class OTHERBean {
        /**
         * STATE is an int, so an unset value reads as 0 rather than null, and cannot be told apart
         * from an explicit zero.
         */
        private int STATE;
        private String USER_ID;
        private String ZH_SIMPLE_NAME;
        private String TRANS_PASSWORD;
        private String PHONENUM;
        private String OPENID;
        private String IS_DELETE;
        private String IDCARD_NO;
        private String USER_TYPE;
        private String RISK_TYPE;
        /**
         * Same as STATE: an unset value reads as 0.
         */
        private int SHOP_MANAGER;
        private String LOGIN_NAME;
        private String BANK_NAME;
        private String REALNAME;
        private String NICKNAME;
        private String HEADIMGURL;
        /**
         * The only camel-case field here; its accessors are getSessionToken and setSessionToken,
         * not upper-case names like the rest.
         */
        private String sessionToken;
        private String BANK_NO;
        private String REGIST_TIME;
        private String USER_NAME;
        private String SEX;
        private String BANK_SIMPLE_NAME;
        private String EMAIL;
        private String PASSWORD;

        /**
         * Accessor names copy the field names exactly, so renaming a field means renaming its
         * getter and setter with it.
         */
        public String getHEADIMGURL() {
            return HEADIMGURL;
        }

        public void setHEADIMGURL(String HEADIMGURL) {
            this.HEADIMGURL = HEADIMGURL;
        }

        public int getSTATE() {
            return STATE;
        }

        public void setSTATE(int STATE) {
            this.STATE = STATE;
        }

        public String getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public String getZH_SIMPLE_NAME() {
            return ZH_SIMPLE_NAME;
        }

        public void setZH_SIMPLE_NAME(String ZH_SIMPLE_NAME) {
            this.ZH_SIMPLE_NAME = ZH_SIMPLE_NAME;
        }

        public String getTRANS_PASSWORD() {
            return TRANS_PASSWORD;
        }

        public void setTRANS_PASSWORD(String TRANS_PASSWORD) {
            this.TRANS_PASSWORD = TRANS_PASSWORD;
        }

        public String getPHONENUM() {
            return PHONENUM;
        }

        public void setPHONENUM(String PHONENUM) {
            this.PHONENUM = PHONENUM;
        }

        public String getOPENID() {
            return OPENID;
        }

        public void setOPENID(String OPENID) {
            this.OPENID = OPENID;
        }

        public String getIS_DELETE() {
            return IS_DELETE;
        }

        public void setIS_DELETE(String IS_DELETE) {
            this.IS_DELETE = IS_DELETE;
        }

        public String getIDCARD_NO() {
            return IDCARD_NO;
        }

        public void setIDCARD_NO(String IDCARD_NO) {
            this.IDCARD_NO = IDCARD_NO;
        }

        public String getUSER_TYPE() {
            return USER_TYPE;
        }

        public void setUSER_TYPE(String USER_TYPE) {
            this.USER_TYPE = USER_TYPE;
        }

        public String getRISK_TYPE() {
            return RISK_TYPE;
        }

        public void setRISK_TYPE(String RISK_TYPE) {
            this.RISK_TYPE = RISK_TYPE;
        }

        public int getSHOP_MANAGER() {
            return SHOP_MANAGER;
        }

        public void setSHOP_MANAGER(int SHOP_MANAGER) {
            this.SHOP_MANAGER = SHOP_MANAGER;
        }

        public String getLOGIN_NAME() {
            return LOGIN_NAME;
        }

        public void setLOGIN_NAME(String LOGIN_NAME) {
            this.LOGIN_NAME = LOGIN_NAME;
        }

        public String getBANK_NAME() {
            return BANK_NAME;
        }

        public void setBANK_NAME(String BANK_NAME) {
            this.BANK_NAME = BANK_NAME;
        }

        public String getREALNAME() {
            return REALNAME;
        }

        public void setREALNAME(String REALNAME) {
            this.REALNAME = REALNAME;
        }

        public String getNICKNAME() {
            return NICKNAME;
        }

        public void setNICKNAME(String NICKNAME) {
            this.NICKNAME = NICKNAME;
        }

        /**
         * The token is returned as stored; nothing here refreshes or validates it.
         */
        public String getSessionToken() {
            return sessionToken;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        public String getBANK_NO() {
            return BANK_NO;
        }

        public void setBANK_NO(String BANK_NO) {
            this.BANK_NO = BANK_NO;
        }

        public String getREGIST_TIME() {
            return REGIST_TIME;
        }

        public void setREGIST_TIME(String REGIST_TIME) {
            this.REGIST_TIME = REGIST_TIME;
        }

        public String getUSER_NAME() {
            return USER_NAME;
        }

        public void setUSER_NAME(String USER_NAME) {
            this.USER_NAME = USER_NAME;
        }

        public String getSEX() {
            return SEX;
        }

        public void setSEX(String SEX) {
            this.SEX = SEX;
        }

        public String getBANK_SIMPLE_NAME() {
            return BANK_SIMPLE_NAME;
        }

        public void setBANK_SIMPLE_NAME(String BANK_SIMPLE_NAME) {
            this.BANK_SIMPLE_NAME = BANK_SIMPLE_NAME;
        }

        public String getEMAIL() {
            return EMAIL;
        }

        public void setEMAIL(String EMAIL) {
            this.EMAIL = EMAIL;
        }

        public String getPASSWORD() {
            return PASSWORD;
        }

        public void setPASSWORD(String PASSWORD) {
            this.PASSWORD = PASSWORD;
        }
    }
}
