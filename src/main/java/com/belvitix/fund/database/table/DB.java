/*
 * Wraps the app's ContentResolver in a lazily created singleton. Through it, callers read and
 * write the stored user record and the server address via the content URIs the table classes
 * declare. Most user text fields pass through EncryptUtil before insert, and UserInfoTable
 * reverses that on read, so both sides must agree on which columns are encrypted.
 */
package com.belvitix.fund.database.table;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;

import com.belvitix.lib.base.AppContext;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.fund.utils.encry.EncryptUtil;

public class DB {

    /**
     * Once set, neither get nor init replaces it, so the Context given on first creation fixes the
     * resolver for the process.
     */
    private static DB instance;
    private final ContentResolver resolver;

    /**
     * Returns the shared instance, creating it from AppContext's context on first use if init has
     * not run yet.
     */
    public static DB get() {
        if (instance == null) {
            init(AppContext.getAppContext());
        }
        return instance;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * instances; a later call with another Context is ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (DB.class) {
                if (instance == null) {
                    instance = new DB(context);
                }
            }
        }
    }

    private DB(@NonNull Context context) {
        resolver = context.getContentResolver();
    }

    public UserInfo getUserInfo() {
        // Yields null when the query returns no cursor or an empty one; a non-null cursor is
        // closed by createUserInfoFromTable.
        return UserInfoTable.createUserInfoFromTable(resolver.query(UserInfoTable.URI, UserInfoTable.PROJECTION, null, null, null));
    }

    public void saveUserInfo(@NonNull UserInfo userInfo) {
        // Clearing every row first keeps the table to the single user just saved, which is the row
        // getUserInfo reads back with moveToFirst.
        deleteUserInfo();

        ContentValues values = new ContentValues();
        values.put(UserInfoTable.USER_ID, EncryptUtil.encrypt(userInfo.getUserId()));
        values.put(UserInfoTable.PHONE, EncryptUtil.encrypt(userInfo.getRealPhone()));
        values.put(UserInfoTable.PHONE_NUMBER, EncryptUtil.encrypt(userInfo.getPhone()));
        values.put(UserInfoTable.ID_CARD, EncryptUtil.encrypt(userInfo.getIDCard()));
        values.put(UserInfoTable.REAL_ID_CARD, EncryptUtil.encrypt(userInfo.getRealIDCard()));
        values.put(UserInfoTable.LOGIN_NAME, EncryptUtil.encrypt(userInfo.getLoginName()));
        // This value goes in unencrypted, as do fund risk, rcode, risk end time, auto-invest, both
        // head image URLs, and the flag, type, date, gender, tag and super-V columns;
        // UserInfoTable reads these back without decrypting.
        values.put(UserInfoTable.SHOP_MANAGER, userInfo.isShopManager());
        values.put(UserInfoTable.BANK_PROVINCE, EncryptUtil.encrypt(userInfo.getBankProvince()));
        values.put(UserInfoTable.BANK_NAME, EncryptUtil.encrypt(userInfo.getBankName()));
        values.put(UserInfoTable.NAME, EncryptUtil.encrypt(userInfo.getRealName()));
        values.put(UserInfoTable.BANK_NUM, EncryptUtil.encrypt(userInfo.getBankNumber()));
        values.put(UserInfoTable.BANK_CITY, EncryptUtil.encrypt(userInfo.getBankCity()));
        values.put(UserInfoTable.USER_NAME, EncryptUtil.encrypt(userInfo.getUserName()));
        values.put(UserInfoTable.EMAIL, EncryptUtil.encrypt(userInfo.getEmail()));
        values.put(UserInfoTable.BANK_SIMPLE_NAME, EncryptUtil.encrypt(userInfo.getBankSimpleName()));
        values.put(UserInfoTable.FUND_RISK, userInfo.getFundRisk());
        values.put(UserInfoTable.ZH_SIMPLE_NAME, EncryptUtil.encrypt(userInfo.getZhSimpleName()));
        values.put(UserInfoTable.TRANS_PASSWORD, EncryptUtil.encrypt(userInfo.getTransPassword()));
        values.put(UserInfoTable.OPEN_BANK, EncryptUtil.encrypt(userInfo.getOpenBank()));
        values.put(UserInfoTable.USER_RCODE, userInfo.getUserRcode());
        values.put(UserInfoTable.RISK_END_TIME, userInfo.getRiskEndTime());
        values.put(UserInfoTable.IS_AUTO_INVEST, userInfo.getIsAutoInvest());
        values.put(UserInfoTable.HEAD_PHOTO_URL, userInfo.getHeadPhotoUrl());
        values.put(UserInfoTable.SESSION_TOKEN, EncryptUtil.encrypt(userInfo.getSessionToken()));
        values.put(UserInfoTable.NAME_NICK, EncryptUtil.encrypt(userInfo.getNickName()));
        values.put(UserInfoTable.IMG_HEAD, userInfo.getHeadImageUrl());
        values.put(UserInfoTable.PGJ_FLAG, userInfo.getPGJOpened());
        values.put(UserInfoTable.ID_TYPE, userInfo.getID_TYPE());
        values.put(UserInfoTable.BIRTH_DATE, userInfo.getBIRTH_DATE());
        values.put(UserInfoTable.GENDER, userInfo.getGender());
        values.put(UserInfoTable.RECOMMEN_TAG, userInfo.getPERSON_SETTINGS());
        values.put(UserInfoTable.PW_FLAG, userInfo.getPW_FLAG());
        values.put(UserInfoTable.IS_SUPER_V, userInfo.getIsSuperVUser());
        LogHelper.trace(16, "dburi=" + resolver.insert(UserInfoTable.URI, values));
    }

    public void saveUserRcode(@NonNull String userRcode) {
        ContentValues values = new ContentValues();
        values.put(UserInfoTable.USER_RCODE, userRcode);
        // A null selection updates every row; because saveUserInfo keeps one row, this changes the
        // stored user's rcode, kept in plain text like saveUserInfo writes it.
        resolver.update(UserInfoTable.URI, values, null, null);
    }

    public void deleteUserInfo() {
        resolver.delete(UserInfoTable.URI, null, null);
    }

    public void saveAddress(String address) {
        ContentValues values = new ContentValues();
        values.put(ServerInfoTable.SERVER_URL, address);
        // Inserts without deleting first, so each call adds another server_info row.
        resolver.insert(ServerInfoTable.URI, values);
    }

}
