/*
 * Add and modify share one form, and all input comes from the arguments built by getBundle and
 * read in onGetArguments; nothing is fetched. Save and delete each send one request and, on
 * success, go through onChanged, the single place that notifies other screens and closes this one.
 * The asset entry is required: without it the screen closes before any view is wired.
 */
package com.belvitix.fund.activity.wealth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.eventbus.WealthUpdateEvent;
import com.belvitix.fund.model.UserAssetDic;
import com.belvitix.fund.net.http.newrequest.wealth.DeleteUserAssetRequest;
import com.belvitix.fund.net.http.newrequest.wealth.UpdateUserAssetRequest;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.UIHelper;

/**
 * 新增或修改一项资产/负债：金额与备注，修改时可删除。保存后发 WealthUpdateEvent 刷新资产并返回。
 */
public class PYWealthModifyFragment extends BaseFragment {
    /** fragment type: 0 新增, 1 修改 */
    private int mType;
    /**
     * Required; its second-account id is sent on save, and its asset id identifies the entry on
     * modify and delete.
     */
    private UserAssetDic mAssetDic;
    /**
     * Overrides the entry's own module when non-empty.
     */
    private String mModule;

    private EditText mEtAmount;
    private EditText mEtMark;

    /**
     * @param type   0 新增，1 修改
     * @param module "1" 资产，"-1" 负债
     */
    public static Bundle getBundle(int type, UserAssetDic assetDic, String module) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", type);
        bundle.putParcelable("asset_dic", assetDic);
        bundle.putString("module", module);
        return bundle;
    }

    public static PYWealthModifyFragment newInstance(Bundle bundle) {
        PYWealthModifyFragment fragment = new PYWealthModifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        // A missing type reads as 0, the add mode.
        mType = bundle.getInt("fragment_type", 0);
        mAssetDic = bundle.getParcelable("asset_dic");
        mModule = bundle.getString("module");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wealth_modify;
    }

    @Override
    protected void initViews() {
        if (mAssetDic == null) {
            // Without an entry there is no account to edit, so the screen closes before any view
            // or listener is set up.
            back();
            return;
        }
        setTitleText(mType == 0 ? "新增" + mAssetDic.getSecondAccountName() : "修改" + mAssetDic.getSecondAccountName());
        TextView tvAccount = findViewById(R.id.tv_wealth_account);
        mEtAmount = findViewById(R.id.et_wealth_amount);
        mEtMark = findViewById(R.id.et_wealth_mark);
        View btnDelete = findViewById(R.id.btn_wealth_delete);
        // With an empty first-level name only the second-level name is shown; otherwise both, e.g.
        // "A - B".
        tvAccount.setText(TextUtils.isEmpty(mAssetDic.getFirstAccountName()) ? mAssetDic.getSecondAccountName()
                : mAssetDic.getFirstAccountName() + " - " + mAssetDic.getSecondAccountName());
        if (mType == 1) {
            // Only an existing entry is prefilled; the add form starts blank.
            mEtAmount.setText(mAssetDic.getAmount());
            mEtMark.setText(mAssetDic.getMark());
        }
        // Delete is offered only in modify mode, so delete() is never reached from the add form.
        btnDelete.setVisibility(mType == 1 ? View.VISIBLE : View.GONE);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        findViewById(R.id.btn_wealth_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String amount = mEtAmount.getText().toString().trim();
        // Only emptiness after trimming is checked here; the amount text is sent as typed.
        if (TextUtils.isEmpty(amount)) {
            UIHelper.toast("请输入金额");
            return;
        }
        // The type goes to the server as "0" or "1", and the asset id is sent only in modify mode,
        // null when adding.
        new UpdateUserAssetRequest(mAssetDic.getSecondAccountId(), amount, mEtMark.getText().toString().trim(),
                TextUtils.isEmpty(mModule) ? mAssetDic.getModule() : mModule, String.valueOf(mType),
                mType == 1 ? mAssetDic.getAssetId() : null)
                .setOnResponseListener(new SimpleResponseListener<String>() {
                    @Override
                    public void onSuccess(Request request, BaseResponse<String> response) {
                        onChanged();
                    }
                }).requestByPost(true);
    }

    private void delete() {
        new DeleteUserAssetRequest(mAssetDic.getAssetId())
                .setOnResponseListener(new SimpleResponseListener<String>() {
                    @Override
                    public void onSuccess(Request request, BaseResponse<String> response) {
                        onChanged();
                    }
                }).requestByPost(true);
    }

    private void onChanged() {
        // Posted even when the fragment is detached, so the asset screen still reloads; only back
        // is skipped then.
        EventBusUtil.post(new WealthUpdateEvent());
        if (!isFragmentDetach()) {
            back();
        }
    }

    @Override
    protected void loadNetData() {

    }
}
