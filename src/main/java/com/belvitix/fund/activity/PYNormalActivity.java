/*
 * Hosts one of many screens chosen by an integer id from the launching intent. The static start
 * methods put that id under "fragment" and an optional Bundle under "bundle". onInitView maps the
 * id to a fragment factory and hands the bundle to the factories that take one. The chosen
 * fragment is added to the container at most once, and an unknown id leaves the container empty.
 * The login, logout and intent callbacks do nothing here.
 */
package com.belvitix.fund.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.account.PYGesturesSettingFragment;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.fund.PYFundAddCardFirstFragment;
import com.belvitix.fund.activity.fund.PYFundAddCardSecondFragment;
import com.belvitix.fund.activity.fund.PYFundAipSuccessFragment;
import com.belvitix.fund.activity.fund.PYFundBuySuccessFragment;
import com.belvitix.fund.activity.fund.PYFundMyCardFragment;
import com.belvitix.fund.activity.fund.PYFundMyCollectionFragment;
import com.belvitix.fund.activity.fund.PYFundSearchFragment;
import com.belvitix.fund.activity.fund.PYFundSystemNoticeFragment;
import com.belvitix.fund.activity.fund.PYFundTillRollFailFragment;
import com.belvitix.fund.activity.fund.PYFundTillRollInFragment;
import com.belvitix.fund.activity.fund.PYFundTillRollOutFragment;
import com.belvitix.fund.activity.fund.PYFundTillRollSuccessFragment;
import com.belvitix.fund.activity.fund.PYFundTillTradeRecordFragment;
import com.belvitix.fund.activity.fund.PYFundTradeDetailFragment;
import com.belvitix.fund.activity.fund.PYFundTradeRecordFragment;
import com.belvitix.fund.activity.fund.combination.PYCombRedeemFragment;
import com.belvitix.fund.activity.fund.combination.PYCombRedeemPartFailFragment;
import com.belvitix.fund.activity.fund.combination.PYCombRedeemStatusFragment;
import com.belvitix.fund.activity.me.MyIncomeRecordFragment;
import com.belvitix.fund.activity.me.MyIncomeSignFragment;
import com.belvitix.fund.activity.me.totill.PYToTillApplyFragment;
import com.belvitix.fund.activity.services.PYBrandNewsFragment;
import com.belvitix.fund.activity.traderecord.PYYLFundTradeRecordFragment;
import com.belvitix.fund.activity.wealth.PYWealthAddEmergencyFragment;
import com.belvitix.fund.activity.wealth.PYWealthAddListFragment;
import com.belvitix.fund.activity.wealth.PYWealthHomeFragment;
import com.belvitix.fund.activity.wealth.PYWealthModifyFragment;
import com.belvitix.fund.activity.wealth.PYWealthModifyRecordFragment;
import com.belvitix.fund.model.UserInfo;

public class PYNormalActivity extends BaseActivity {

    /**
     * Starts the screen with no data and without asking for a result.
     */
    public static void start(Context context, int fragmentID) {
        start(context, fragmentID, null);
    }

    public static void start(Context context, int fragmentID, Bundle data) {
        start(context, fragmentID, data, 0);
    }

    /**
     * A request code of 0 means a plain startActivity. Any other code goes through
     * startActivityForResult, which happens only when context is an Activity; for any other
     * context nothing is started.
     */
    public static void start(Context context, int fragmentID, Bundle data, int requestCode) {
        Intent i = new Intent(context, PYNormalActivity.class);
        i.putExtra("fragment", fragmentID);
        i.putExtra("bundle", data);
        if (requestCode != 0) {
            // The same bundle is passed both as the "bundle" extra and as the options argument of
            // startActivityForResult.
            if (context instanceof Activity) ((Activity) context).startActivityForResult(i, requestCode, data);
        } else {
            context.startActivity(i);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    public void onLoginSuccess(UserInfo info) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View rootView) {
        // -1 when no id was given; it matches no case, so no fragment is added.
        int fragmentID = getIntent().getIntExtra("fragment", -1);
        // Null when the caller passed no bundle; factories that take data receive it unchanged,
        // null included.
        Bundle data = getIntent().getBundleExtra("bundle");
        BaseFragment fragment = null;
        // Each case builds exactly one fragment. Some factories take the intent bundle, some take
        // nothing, and two take fixed values, so the bundle only matters for the first group.
        switch (fragmentID) {
            case 308: {             //买入详情
                fragment = PYFundBuySuccessFragment.newInstance(data);
                break;
            }
            case 281: {
                fragment = PYToTillApplyFragment.newInstance(data);
                break;
            }
            case 309: {
                fragment = PYFundAipSuccessFragment.newInstance(data);
                break;
            }
            case 259: {    //零钱理财转入
                fragment = PYFundTillRollSuccessFragment.newInstance(data);
                break;
            }
            case 256: {
                fragment = PYFundTillTradeRecordFragment.newInstance(data);
                break;
            }
            case 263: {                    //我的银行卡
                // Takes no data, so any bundle sent with this id is ignored.
                fragment = PYFundMyCardFragment.newInstance();
                break;
            }
            case 153: {                     //基金搜索
                fragment = PYFundSearchFragment.newInstance();
                break;
            }
            case 275: {                //在途账户
                fragment = PYFundTradeDetailFragment.newInstance();
                break;
            }
            case 665: {
                // Takes no data; the bundle is ignored for this id.
                fragment = PYGesturesSettingFragment.newInstance();
                break;
            }
            case 265: {                //添加银行卡第一步
                fragment = PYFundAddCardFirstFragment.newInstance(data);
                break;
            }
            case 272: {               //添加银行卡第二步
                fragment = PYFundAddCardSecondFragment.newInstance(data);
                break;
            }
            case 1793: {                     //理财
                fragment = PYWealthHomeFragment.newInstance();
                break;
            }
            case 1794: {            //新增应急
                fragment = PYWealthAddEmergencyFragment.newInstance(data);
                break;
            }
            case 1796: {                      //理财新增
                fragment = PYWealthAddListFragment.newInstance();
                break;
            }
            case 1797: {                   //新增类型变更
                fragment = PYWealthModifyFragment.newInstance(data);
                break;
            }
            case 1798: {            //理财修改记录
                fragment = PYWealthModifyRecordFragment.newInstance();
                break;
            }
            case 261: {                 //系统通知
                fragment = PYFundSystemNoticeFragment.newInstance();
                break;
            }
            case 306: {
                // Passes a fixed true instead of the intent bundle.
                fragment = PYBrandNewsFragment.newInstance(true);
                break;
            }
            case 258: {   //零钱理财转出
                fragment = PYFundTillRollOutFragment.newInstance(data);
                break;
            }
            case 260: {  //零钱理财转出失败
                fragment = PYFundTillRollFailFragment.newInstance(data);
                break;
            }
            case 257: {                     //零钱理财转入
                fragment = PYFundTillRollInFragment.newInstance();
                break;
            }
            case 262: {
                fragment = PYFundMyCollectionFragment.newInstance();
                break;
            }
            case 307: {
                fragment = PYFundTradeRecordFragment.newInstance(data);
                break;
            }
            case 99: {
                // Here 99 is a screen id looked up in this switch; it is separate from any request
                // code.
                fragment = MyIncomeSignFragment.newInstance();
                break;
            }
            case 1538: {                     //领钱记录
                fragment = MyIncomeRecordFragment.newInstance(data);
                break;
            }
            case 310: {           //零钱在途记录
                // Passes a fixed 0, and the intent bundle is not used.
                fragment = PYYLFundTradeRecordFragment.newInstance(0);
                break;
            }
            case 289: {                          //组合赎回
                // The redeem, redeem status and partial failure screens all take the intent
                // bundle.
                fragment = PYCombRedeemFragment.newInstance(data);
                break;
            }
            case 297: {                         //组合赎回状态
                fragment = PYCombRedeemStatusFragment.newInstance(data);
                break;
            }
            case 304: {                         //组合赎回部分失败
                fragment = PYCombRedeemPartFailFragment.newInstance(data);
                break;
            }
        }
        // On recreation the switch still builds a new fragment, but it is thrown away when the
        // container already holds one.
        if (fragment != null && getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            // Added only when the container does not already hold a restored fragment.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
