/*
 * Shows the SupportBankInfo rows passed in the launch intent and, when used for selection, returns
 * the tapped bank to the caller. getIntent packs the banks, the current bank code and the
 * view-only flag; onHandleIntent unpacks them into fields before onInitView builds the adapter
 * from them. The adapter gets a click listener only when view-only is false, so that is the only
 * path that sets a result.
 */
package com.belvitix.fund.activity.fund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.define.constant.BankIconConstant;
import com.belvitix.fund.manager.BankCardIconManager;
import com.belvitix.fund.model.PayChannel;
import com.belvitix.fund.model.SupportBankInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;

import java.util.ArrayList;

/**
 * 支持银行及限额: lists the supported banks with their single and daily limits. Opened for a
 * result, a tap returns the chosen bank under "bank"; opened view-only, taps do nothing. The bank
 * whose code equals "bank_code" is marked ("-1" marks none).
 */
public class PYFundBankLimitActivity extends BaseActivity {

    private ArrayList<SupportBankInfo> mBanks;
    private String mBankCode;
    private boolean mViewOnly;

    /**
     * The three-argument form opens a selectable list; pass viewOnly true in the four-argument
     * form to only show the limits.
     */
    public static Intent getIntent(Context context, ArrayList<SupportBankInfo> banks, String bankCode) {
        return getIntent(context, banks, bankCode, false);
    }

    public static Intent getIntent(Context context, ArrayList<SupportBankInfo> banks, String bankCode, boolean viewOnly) {
        Intent intent = new Intent(context, PYFundBankLimitActivity.class);
        intent.putParcelableArrayListExtra("banks", banks);
        intent.putExtra("bank_code", bankCode);
        intent.putExtra("view_only", viewOnly);
        return intent;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        mBanks = intent.getParcelableArrayListExtra("banks");
        mBankCode = intent.getStringExtra("bank_code");
        // An intent without "view_only" defaults to selectable, the same as the short getIntent.
        mViewOnly = intent.getBooleanExtra("view_only", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_bank_limit;
    }

    @Override
    protected void onInitView(View root) {
        setTitleText(R.string.fund_bank_limit_title);
        // The current code is handed to the adapter once; the check mark is recomputed for each
        // row on bind.
        InnerAdapter adapter = new InnerAdapter(this, mBanks, mBankCode);
        if (!mViewOnly) {
            adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<SupportBankInfo>() {
                @Override
                public void onItemClick(View itemView, int position, SupportBankInfo item) {
                    // The tapped SupportBankInfo itself goes back as an extra, and the page closes
                    // so the caller gets it in its result callback.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("bank", item));
                    finish();
                }
            });
        }
        RecyclerView rvBanks = findViewById(R.id.rv_banks);
        rvBanks.setLayoutManager(new LinearLayoutManager(this));
        rvBanks.setAdapter(adapter);
    }

    static class InnerAdapter extends BaseRecyclerViewAdapter<SupportBankInfo> {
        private final String bankCode;

        InnerAdapter(Context context, ArrayList<SupportBankInfo> banks, String bankCode) {
            super(context, banks);
            this.bankCode = bankCode;
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_fund_bank_limit;
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new InnerViewHolder(itemView, viewType);
        }

        @Override
        protected int getViewType(int position, SupportBankInfo item) {
            return 0;
        }

        class InnerViewHolder extends BaseRecyclerViewHolder<SupportBankInfo> {
            private ImageView ivBank;
            private TextView tvBankName;
            private TextView tvBankLimit;
            private ImageView ivCheck;

            InnerViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
                ivBank = findViewById(R.id.iv_bank);
                tvBankName = findViewById(R.id.tv_bank_name);
                tvBankLimit = findViewById(R.id.tv_bank_limit);
                ivCheck = findViewById(R.id.iv_check);
            }

            @Override
            public void onBindData(SupportBankInfo data, int position) {
                // The icon is loaded from the bank's image, and a local resource chosen by the
                // bank's short name is passed as the third argument.
                BankCardIconManager.loadBankIcon(ivBank, data.getBankImage(), BankIconConstant.getIconResource(data.getBankSimpleName()));
                tvBankName.setText(data.getBankName());
                PayChannel channel = data.getPayChannels();
                // A bank with no pay channel shows its suspension message where the two limits
                // would be.
                if (channel != null) {
                    // The limits are turned into text with String.valueOf, so they appear exactly
                    // as the numbers hold them, with no grouping or currency formatting.
                    tvBankLimit.setText(getString(R.string.fund_bank_limit_item,
                            String.valueOf(channel.getSingleLimit()), String.valueOf(channel.getSingleDayLimit())));
                } else {
                    tvBankLimit.setText(data.getChannelSuspendMsg());
                }
                // TextUtils.equals compares contents and treats two nulls as equal, so a null code
                // marks only banks whose code is also null, and "-1" marks nothing unless a bank
                // carries that code.
                ivCheck.setVisibility(TextUtils.equals(bankCode, data.getBankCode()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }
}
