/*
 * Shows a failure screen in one of two variants. startIn passes type 1 and startOut passes type 2,
 * together with a "msg" extra. onInitView sets the title and state text for the type and shows msg
 * as the error text. Back and try-again only close the screen. Back-to-till first opens the cash
 * account screen through RnRouterMain, then closes.
 */
package com.belvitix.fund.activity.fund.till;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.rn.RnRouterMain;

public class PYQGPRollFailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_fund_roll_state)
    TextView tvFundRollState;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;
    @BindView(R.id.tv_back_to_till)
    TextView tvBackToTill;

    public static void startIn(Context context, String msg) {
        start(context, 1, msg);
    }

    public static void startOut(Context context, String msg) {
        start(context, 2, msg);
    }

    /**
     * Both extras are read back in onInitView; the intent carries no flags, so the new screen is
     * added on top of context's task.
     */
    private static void start(Context context, int type, String msg) {
        Intent intent = new Intent(context, PYQGPRollFailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("msg", msg);
        context.startActivity(intent);
    }

    @Override
    protected void onInitView(View root) {
        // A missing extra gives -1, which matches neither branch, so the layout's own title and
        // state text remain.
        int type = getIntent().getIntExtra("type", -1);
        String msg = getIntent().getStringExtra("msg");
        if (type == 1) {
            tvTitle.setText(R.string.zr_qg_plus_fail);
            tvFundRollState.setText(R.string.zr_qg_plus_fail);
        } else if (type == 2) {
            tvTitle.setText(R.string.zc_qg_plus_fail);
            tvFundRollState.setText(R.string.zc_qg_plus_fail);
        }
        // A null or empty msg keeps whatever error text the layout declares.
        if (!TextUtils.isEmpty(msg)) {
            tvErrorMsg.setText(msg);
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_back_to_till, R.id.tv_try_again})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.tv_try_again:
                finish();
                break;
            case R.id.tv_back_to_till:
                RnRouterMain.pushCashAccount(getContext());
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qgp_roll_fail;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }
}
