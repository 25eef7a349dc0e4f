/*
 * Declares the user_info table: its content URI, column names, create statement, and the
 * projection whose order fixes the column indices read back. createUserInfoFromTable turns the
 * first row of a cursor queried with that projection into a UserInfo. It decrypts the same text
 * columns DB.saveUserInfo encrypts and passes the rest through unchanged. Reordering or resizing
 * PROJECTION means changing the hard-coded indices in that method, and a new encrypted column
 * needs changes in both writer and reader.
 */
package com.belvitix.fund.database.table;

import android.database.Cursor;
import android.net.Uri;

import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.utils.encry.EncryptUtil;

public class UserInfoTable extends Table {

    /**
     * Built under Table.AUTHORITY, so dev and release builds address different authorities.
     */
    public static final Uri URI = Uri.parse("content://" + AUTHORITY + "/user_info");

    public static final String _ID = "_id";
    public static final String USER_ID = "user_id";
    /**
     * Constant and column names do not always match: PHONE is stored as real_phone and holds
     * getRealPhone, while PHONE_NUMBER holds getPhone.
     */
    public static final String PHONE = "real_phone";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String ID_CARD = "IDCard";
    public static final String REAL_ID_CARD = "real_IDCard";
    public static final String LOGIN_NAME = "login_name";
    public static final String SHOP_MANAGER = "shop_manager";
    public static final String BANK_PROVINCE = "open_bank_province";
    public static final String BANK_NAME = "bank_name";
    public static final String BANK_SIMPLE_NAME = "bank_simple_name";
    public static final String BANK_NUM = "bank_number";
    public static final String BANK_CITY = "open_bank_city";
    public static final String NAME = "real_name";
    public static final String USER_NAME = "user_name";
    public static final String EMAIL = "email";
    public static final String FUND_RISK = "fund_resk";
    public static final String ZH_SIMPLE_NAME = "zh_simple_name";
    public static final String TRANS_PASSWORD = "trans_password";
    public static final String USER_RCODE = "user_rcode";
    public static final String RISK_END_TIME = "risk_end_time";
    public static final String IS_AUTO_INVEST = "is_auto_invest";
    public static final String HEAD_PHOTO_URL = "head_photo_url";
    public static final String SESSION_TOKEN = "session_token";
    public static final String OPEN_BANK = "open_bank";
    public static final String NAME_NICK = "nick_name";
    public static final String IMG_HEAD = "head_img_url";
    public static final String PGJ_FLAG = "pgj_flag";
    public static final String ID_TYPE = "id_type";
    public static final String BIRTH_DATE = "birth_date";
    public static final String GENDER = "gender";
    public static final String RECOMMEN_TAG = "recommen_tag";
    public static final String PW_FLAG = "pw_flag";
    public static final String IS_SUPER_V = "is_super_v_user";

    /**
     * Position here is the index createUserInfoFromTable reads, from _ID at 0 to IS_SUPER_V at 33,
     * 34 columns in all. It does not follow declaration order; for example, NAME sits at index 4
     * though it is declared after BANK_CITY.
     */
    public static final String[] PROJECTION = new String[] {
            _ID,
            USER_ID,
            PHONE,
            PHONE_NUMBER,
            NAME,
            LOGIN_NAME,
            USER_NAME,
            ID_CARD,
            REAL_ID_CARD,
            SHOP_MANAGER,
            EMAIL,

            BANK_PROVINCE,
            BANK_CITY,
            OPEN_BANK,
            BANK_NAME,
            BANK_SIMPLE_NAME,
            BANK_NUM,
            ZH_SIMPLE_NAME,
            FUND_RISK,
            TRANS_PASSWORD,
            USER_RCODE,
            RISK_END_TIME,
            IS_AUTO_INVEST,
            HEAD_PHOTO_URL,
            NAME_NICK,
            IMG_HEAD,
            SESSION_TOKEN,
            PGJ_FLAG,
            ID_TYPE,
            BIRTH_DATE,
            GENDER,
            RECOMMEN_TAG,
            PW_FLAG,
            IS_SUPER_V

    };

    @Override
    public String getTableName() {
        return "user_info";
    }

    @Override
    public String getCreateTableSql() {
        // IF NOT EXISTS makes this do nothing for an existing table. user_id and real_phone are
        // the only NOT NULL columns besides the key, so an insert leaving either null violates the
        // constraint.
        return "CREATE TABLE IF NOT EXISTS user_info (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                USER_ID + " TEXT NOT NULL," +
                PHONE + " TEXT NOT NULL," +
                PHONE_NUMBER + " TEXT," +
                NAME + " TEXT," +
                LOGIN_NAME + " TEXT," +
                USER_NAME + " TEXT," +
                ID_CARD + " TEXT," +
                REAL_ID_CARD + " TEXT," +
                SHOP_MANAGER + " INTEGER," +
                EMAIL + " TEXT," +
                BANK_PROVINCE + " TEXT," +
                BANK_CITY+" TEXT," +
                OPEN_BANK+" TEXT," +
                BANK_NAME + " TEXT," +
                BANK_SIMPLE_NAME + " TEXT," +
                BANK_NUM + " TEXT," +
                ZH_SIMPLE_NAME + " TEXT," +
                FUND_RISK + " INTEGER," +
                TRANS_PASSWORD + " TEXT," +
                USER_RCODE + " TEXT," +
                RISK_END_TIME + " TEXT," +
                IS_AUTO_INVEST + " TEXT," +
                HEAD_PHOTO_URL+" TEXT,"+
                SESSION_TOKEN + " TEXT," +
                NAME_NICK + " TEXT," +
                IMG_HEAD + " TEXT," +
                PGJ_FLAG + " TEXT," +
                ID_TYPE + " TEXT," +
                BIRTH_DATE + " TEXT," +
                GENDER + " TEXT," +
                RECOMMEN_TAG + " TEXT," +
                PW_FLAG + " TEXT," +
                IS_SUPER_V + " TEXT" +
                " )";
    }

    // Column indices follow the order of PROJECTION.
    public static UserInfo createUserInfoFromTable(Cursor cursor) {
        // A null cursor yields null, with nothing to close.
        if (cursor == null) {
            return null;
        }
        UserInfo userInfo = null;
        // An empty result leaves userInfo null, which getUserInfo passes on when no user is
        // stored; only the first row is read.
        if (cursor.moveToFirst()) {
            userInfo = new UserInfo();

            // Reads are grouped by field, not by index; for example, loginName takes index 5
            // because PROJECTION lists NAME at 4 ahead of LOGIN_NAME.
            String userId = cursor.getString(1);
            String phone = cursor.getString(2);
            String phoneNumber = cursor.getString(3);
            String idCard = cursor.getString(7);
            String realIdCard = cursor.getString(8);
            String loginName = cursor.getString(5);
            int shopManager = cursor.getInt(9);
            String bankProvince = cursor.getString(11);
            String bankName = cursor.getString(14);
            String name = cursor.getString(4);
            String bankNum = cursor.getString(16);
            String bankCity = cursor.getString(12);
            String userName = cursor.getString(6);
            String email = cursor.getString(10);
            String bankSimpleName = cursor.getString(15);
            int fundRisk = cursor.getInt(18);
            String zhSimpleName = cursor.getString(17);
            String transPassword = cursor.getString(19);
            String openBank = cursor.getString(13);

            // From here the raw strings are kept as read, except sessionToken (26) and nickName
            // (24), which are decrypted below.
            String userRcode = cursor.getString(20);
            String riskEndTime = cursor.getString(21);
            String isAutoInvest = cursor.getString(22);
            String headPhotoUrl = cursor.getString(23);

            String sessionToken = cursor.getString(26);
            String nickName = cursor.getString(24);
            String headImg = cursor.getString(25);
            String pgj_flag = cursor.getString(27);
            String id_type = cursor.getString(28);
            String birth_date = cursor.getString(29);
            String gender = cursor.getString(30);
            String recommen_tag = cursor.getString(31);
            String pwFlag = cursor.getString(32);
            String isSuperV = cursor.getString(33);

            // Each column DB.saveUserInfo encrypts is decrypted here; the two lists must stay in
            // step, or a setter receives ciphertext.
            userInfo.setUserId(EncryptUtil.decrypt(userId));
            userInfo.setRealPhone(EncryptUtil.decrypt(phone));
            userInfo.setPhone(EncryptUtil.decrypt(phoneNumber));
            userInfo.setIDCard(EncryptUtil.decrypt(idCard));
            userInfo.setRealIDCard(EncryptUtil.decrypt(realIdCard));
            userInfo.setLoginName(EncryptUtil.decrypt(loginName));
            userInfo.setShopManager(shopManager);
            userInfo.setBankProvince(EncryptUtil.decrypt(bankProvince));
            userInfo.setBankName(EncryptUtil.decrypt(bankName));

            userInfo.setRealName(EncryptUtil.decrypt(name));
            userInfo.setBankNumber(EncryptUtil.decrypt(bankNum));
            userInfo.setBankCity(EncryptUtil.decrypt(bankCity));
            userInfo.setUserName(EncryptUtil.decrypt(userName));
            userInfo.setEmail(EncryptUtil.decrypt(email));
            userInfo.setBankSimpleName(EncryptUtil.decrypt(bankSimpleName));
            userInfo.setZhSimpleName(EncryptUtil.decrypt(zhSimpleName));
            userInfo.setTransPassword(EncryptUtil.decrypt(transPassword));
            userInfo.setOpenBank(EncryptUtil.decrypt(openBank));

            // These setters receive the stored values unchanged, matching the columns saveUserInfo
            // writes without encryption.
            userInfo.setFundRisk(fundRisk);
            userInfo.setUserRcode(userRcode);
            userInfo.setRiskEndTime(riskEndTime);
            userInfo.setIsAutoInvest(isAutoInvest);
            userInfo.setHeadPhotoUrl(headPhotoUrl);

            userInfo.setSessionToken(EncryptUtil.decrypt(sessionToken));
            userInfo.setNickName(EncryptUtil.decrypt(nickName));
            userInfo.setHeadImageUrl(headImg);

            userInfo.setPGJOpened(pgj_flag);
            userInfo.setID_TYPE(id_type);
            userInfo.setBIRTH_DATE(birth_date);
            userInfo.setGENDER(gender);
            userInfo.setPERSON_SETTINGS(recommen_tag);
            // A NULL pw_flag leaves the UserInfo default in place; any other value must parse as
            // an integer, otherwise Integer.valueOf throws NumberFormatException out of this
            // method.
            if(pwFlag!=null) userInfo.setPW_FLAG(Integer.valueOf(pwFlag));
            userInfo.setIsSuperVUser(isSuperV);
        }
        // Reached whether or not a row was found, so the cursor must not be used by the caller
        // afterwards.
        cursor.close();
        return userInfo;
    }


}
