package com.belvitix.fund.define.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Collects integer route IDs for screens, grouped by feature into nested annotation types that
 * serve only as namespaces. Fields declared in an annotation type are implicitly public static
 * final. Each value is therefore a compile-time constant, inlined wherever it is used. SOURCE
 * retention keeps the annotations themselves out of compiled classes.
 */
public interface FragmentRouter {

    /**
     * 私人财富路由
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PYWealthRouter {
        //首页
        int FRAGMENT_WEALTH_HOME = 1793;
        //紧急备用金
        int FRAGMENT_WEALTH_ADD_EMERGENCY = 1794;
        //添加资产列表
        int FRAGMENT_WEALTH_ADD_LIST = 1796;
        //资产为空
        int FRAGMENT_WEALTH_ASSET_EMPTY = 1795;
        //修改资产
        int FRAGMENT_WEALTH_MODIFY = 1797;
        //调整记录
        int FRAGMENT_WEALTH_MODIFY_RECORD = 1798;
    }

    /**
     * 个人中心路由
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PYMeRouter {
        /**
         * The PYMeRouter IDs are far apart, 99 and 1538, rather than consecutive.
         */
        int FRAGMENT_INCOME_SIGN = 99;

        int FRAGMENT_INCOME_RECORD = 1538;
    }

    /**
     * 二维码路由
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PYQRCodeRouter {
        int FRAGMENT_EWM = 921;
    }

    /**
     * 设置路由
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PYSettingRouter {
        int FRAGMENT_GESTURE_SETTING = 665;
        int FRAGMENT_HELP_CATEGORY_DETAIL = 768;
        int FRAGMENT_HELP_FEED_BACK = 769;
    }

    /**
     * 基金路由
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PYFundRouter {
        /**
         * Fund IDs are not in numeric order: 277, 275 and 272 appear among other values, and
         * numbers such as 264 and 266 to 271 are unused. FRAGMENT_FUND_SEARCH uses 153, outside
         * the rest of this block's range.
         */
        int FRAGMENT_FUND_TILL_TRADE_RECORD = 256;
        int FRAGMENT_FUND_TILL_ROLL_IN = 257;
        int FRAGMENT_FUND_TILL_ROLL_OUT = 258;
        int FRAGMENT_FUND_TILL_ROLL_STATE_SUCCESS = 259;
        int FRAGMENT_FUND_TILL_ROLL_STATE_FAIL = 260;
        int FRAGMENT_FUND_SYSTEM_NOTICE = 261;
        int FRAGMENT_FUND_MY_COLLECTION = 262;
        int FRAGMENT_FUND_MY_CARD = 263;
        int FRAGMENT_FUND_ADD_BANK_CARD = 265;
        int FRAGMENT_FUND_SELECTION_LIST = 277;
        int FRAGMENT_FUND_TRADE_DETAIL = 275;
        int FRAGMENT_FUND_PURCHASE_CHECK = 280;
        int FRAGMENT_FUND_BALANCE_TO_TILL_SUCCESS = 281;
        int FRAGMENT_FUND_ADD_BANK_CARD_2 = 272;
        int FRAGMENT_FUND_SEARCH = 153;
        int FRAGMENT_COMBINATION_REDEEM = 289;
        int FRAGMENT_COMBINATION_LIST = 290;
        int FRAGMENT_COMBINATION_BUY = 291;
        int FRAGMENT_COMBINATION_BUY_CONFIRM = 292;
        int FRAGMENT_COMBINATION_BUY_SUCCESS = 293;
        int FRAGMENT_COMBINATION_BUY_FAILED = 294;
        int FRAGMENT_COMBINATION_BUY_PART_FAILED = 295;
        int FRAGMENT_COMBINATION_DETAIL = 296;
        int FRAGMENT_COMBINATION_STATUS = 297;
        int FRAGMENT_COMB_REDEEM_PART_FAIL = 304;
        int FRAGMENT_COMB_HISTORY_NET_VALUE = 305;
        int FRAGMENT_PUYI_BRAND_LIST = 306;
        int FRAGMENT_FUND_TRADE_LIST = 307;
        int FRAGMENT_FUND_BUY_SUCCESS = 308;
        int FRAGMENT_FUND_AIP_SUCCESS = 309;
        /**
         * Across every group in this interface no two constants share a value, so a number
         * identifies exactly one constant.
         */
        int FRAGMENT_YL_FUND_TRADE_LIST = 310;


    }

}
