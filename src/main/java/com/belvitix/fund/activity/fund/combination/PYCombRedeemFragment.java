/*
 * Runs a fund-combination redemption. It lists the held funds with their available volume, fetches
 * the trade and confirm dates for the tip line, and on a button press asks for the trade password
 * and posts the redeem request. The arguments arrive as a Bundle built by getBundle and are read
 * in onGetArguments, which backs out when there are no holdings. The redeem result opens one of
 * three screens: a status page on success, a partial-failure page, or a failure status page.
 */
package com.belvitix.fund.activity.fund.combination;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.CombRedeem;
import com.belvitix.fund.model.CombinationItem;
import com.belvitix.fund.model.FundCombConfirmDateInfo;
import com.belvitix.fund.model.MyCombination;
import com.belvitix.fund.net.http.newrequest.combination.FundCombinationConfirmDateRequest;
import com.belvitix.fund.net.http.newrequest.combination.RedeemCombinationRequest;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.fund.widget.recycleview.LinearLayoutColorDivider;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.ui.utils.ViewUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PYCombRedeemFragment extends BaseFragment {
    @BindView(R.id.rcv_list)
    RecyclerView mRcvList;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.btn_redeem)
    Button mBtnRedeem;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    /**
     * Both are set from the arguments in onGetArguments. initViews, loadNetData and
     * redeemCombination dereference them, so both must be present before those methods run.
     */
    private MyCombination mMyCombination;
    private CombinationItem mCombinationItem;

    public static PYCombRedeemFragment newInstance(Bundle bundle) {
        PYCombRedeemFragment fragment = new PYCombRedeemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These keys must match the ones read in onGetArguments: the MyCombination under combination
     * and the CombinationItem under combination_item.
     */
    public static Bundle getBundle(MyCombination myCombination, CombinationItem combinationItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("combination", myCombination);
        bundle.putParcelable("combination_item", combinationItem);
        return bundle;
    }

    @Override
    protected void onNoArguments() {
        super.onNoArguments();
        // Without arguments there is nothing to redeem, so the fragment leaves at once.
        back();
    }

    @Override
    protected void onGetArguments(Bundle arguments) {
        super.onGetArguments(arguments);

        mCombinationItem = arguments.getParcelable("combination_item");
        mMyCombination = arguments.getParcelable("combination");
        // Leaves when the combination is missing or holds no funds, because initViews builds the
        // list from getHOLD_LIST. For example, a HOLD_LIST of size 0 makes size() < 1 true and
        // calls back().
        if (mMyCombination == null || mMyCombination.getHOLD_LIST() == null
                || mMyCombination.getHOLD_LIST().size() < 1) {
            back();
        }
    }

    @Override
    protected void initViews() {
        // The adapter is built over the holdings checked in onGetArguments.
        ListAdapter adapter = new ListAdapter(getContext(), mMyCombination.getHOLD_LIST());
        mRcvList.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(),
                LinearLayoutManager.VERTICAL, false));
        mRcvList.addItemDecoration(new LinearLayoutColorDivider(getResources(),
                R.color.color_divider, R.dimen.divider_height, 1, R.dimen.divider_margin));
        mRcvList.setAdapter(adapter);
    }

    @Override
    protected void loadNetData() {
        // Asks for the confirm dates of the held group code. The progress bar stays visible until
        // onFinish hides it.
        FundCombinationConfirmDateRequest request = new FundCombinationConfirmDateRequest(
                mCombinationItem.getHoldGroupCode(), 2);
        request.setOnResponseListener(new SimpleResponseListener<FundCombConfirmDateInfo>() {
            @Override
            public void onSuccess(Request request, BaseResponse<FundCombConfirmDateInfo> response) {
                FundCombConfirmDateInfo info = response.getData();
                if (info != null) {
                    loadConfirmDateSuc(info);
                }
            }

            @Override
            public void onFinish(Request request, BaseResponse<FundCombConfirmDateInfo> response) {
                super.onFinish(request, response);
                // Hiding the progress bar here, rather than in onSuccess, also covers a success
                // that carries no data.
                ViewUtil.setViewsVisible(View.GONE, mProgressBar);
            }
        });
        request.requestByPost();
    }

    /**
     * Fills the fund_redeem_tips format string with the trade date first and the confirm date
     * second, so the string resource must take its arguments in that order.
     */
    private void loadConfirmDateSuc(FundCombConfirmDateInfo info) {
        mTvTip.setText(StringUtil.getString(R.string.fund_redeem_tips, info.getTRANSDATE(),
                info.getCONFIRMDATE()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_combination_redeem;
    }

    @OnClick(R.id.btn_redeem)
    public void onViewClicked() {
        // Redemption starts only from the dialog's positive button, and the password is passed
        // straight on without being stored on the fragment.
        PYPasswordInputDialog.create(getContext(), R.string.input_trade_pwd, 0,
                18, new InputDialogButtonClickListener() {
                    @Override
                    public boolean onPositiveClicked(String password) {
                        redeemCombination(password);
                        return true;
                    }
                }).show();
    }

    private void redeemCombination(String password) {
        // Combines ids from both arguments: the group code and deposit account come from the
        // CombinationItem, and the transaction account and branch code come from the
        // MyCombination.
        RedeemCombinationRequest request = new RedeemCombinationRequest(mCombinationItem.getHoldGroupCode(),
                password, mMyCombination.getTRANSACTION_ACCOUNT_ID(),
                mMyCombination.getBRANCH_CODE(),
                mCombinationItem.getDepositAcct());
        request.setOnResponseListener(new SimpleResponseListener<CombRedeem>() {
            @Override
            public void onSuccess(Request request, BaseResponse<CombRedeem> response) {
                // Skips navigation if the fragment has detached or if the response carries no
                // CombRedeem to read the arrival time from.
                if (isFragmentDetach() || response.getData() == null) {
                    return;
                }

                // Builds the arrival message by formatting getArrivedTime as yyyy-MM-dd and
                // wrapping it in fixed text saying the redemption arrives by that date at the
                // latest.
                String msg = "本次组合赎回最迟"
                        + TimeUtil.transferDateFromate(response.getData().getArrivedTime(),
                        "yyyy-MM-dd") + "前到账";
                ActivityLauncher.startToFragment(getLifecycleActivity(),
                        297,
                        PYCombRedeemStatusFragment.getBundle(1, msg));
            }

            @Override
            public void onError(Request request, BaseResponse<CombRedeem> response, int errorCode,
                                String errorMessage) {
                // 用于应对部分失败错误
                if (response != null) {
                    try {
                        JSONObject obj = new JSONObject(response.getFullResponseStr());
                        // The raw body is parsed again so that its status field decides the
                        // branch. Status 1 reads the data object as a CombRedeem for the
                        // partial-failure screen. Any other value, including a missing status that
                        // optInt turns into 0, opens the failure status screen with the error
                        // message.
                        int status = obj.optInt("status");
                        if (status == 1) {
                            CombRedeem combRedeem = GsonUtil.INSTANCE.toObject(obj.optString("data"),
                                    CombRedeem.class);
                            ActivityLauncher.startToFragment(getLifecycleActivity(),
                                    304,
                                    PYCombRedeemPartFailFragment.getBundle(combRedeem));
                        } else {
                            ActivityLauncher.startToFragment(getLifecycleActivity(),
                                    297,
                                    PYCombRedeemStatusFragment.getRedeemFailBundle(2,
                                            errorMessage, mCombinationItem));
                        }
                        // Returning here keeps onHttpError from also running once a result screen
                        // has been launched.
                        return;
                    } catch (JSONException e) {
                        // A body that is not valid JSON falls back to the generic HTTP error
                        // handling.
                        onHttpError(errorCode, errorMessage);
                    }
                }
                // Reached when response is null, so an error without a response object gets the
                // generic handling.
                onHttpError(errorCode, errorMessage);
            }

            @Override
            public void onFinish(Request request, BaseResponse<CombRedeem> response) {
                super.onFinish(request, response);

                dismissLoadingDlg();
            }
        });
        request.requestByPost(true);
    }

    static class ListAdapter extends BaseRecyclerViewAdapter<MyCombination.HOLDLISTBean> {
        ListAdapter(Context context, List<MyCombination.HOLDLISTBean> list) {
            super(context, list);
        }

        @Override
        protected int getViewType( int position, MyCombination.HOLDLISTBean holdlistBean) {
            return 0;
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new ViewHolder(itemView, viewType);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_combination_redeem;
        }

        class ViewHolder extends BaseRecyclerViewHolder<MyCombination.HOLDLISTBean> {
            @BindView(R.id.tv_fund_name)
            TextView tvFundName;
            @BindView(R.id.tv_amount)
            TextView tvAmount;

            ViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onBindData(MyCombination.HOLDLISTBean holdlistBean, int position) {
                // Shows the fund name and its available volume, formatted by formatRateNum and
                // placed into the fen_string template.
                tvFundName.setText(holdlistBean.getFUND_NAME());
                tvAmount.setText(StringUtil.getString(R.string.fen_string,
                        DecimalUtil.formatRateNum(holdlistBean.getAVAILABLE_VOL())));
            }
        }
    }
}
