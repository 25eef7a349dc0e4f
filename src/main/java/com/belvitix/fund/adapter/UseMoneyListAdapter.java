/*
 * Shows the user's scheduled transfer plans as rows with a name, amount, arrival date, bank card
 * and either status or upcoming dates. setDatas swaps in the whole list and redraws. The history
 * flag, fixed in the constructor, picks how each row is bound: history rows show a status line
 * built from STATUS, and current rows show the next transfer date and the last-period date when
 * present. Row taps pass the bound item to OnListItemClickListener and are reported to
 * SensorsDataAutoTrackHelper.
 */
package com.belvitix.fund.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.model.UseMoneyPlanListBean;
import com.belvitix.fund.util.YMFundUtil;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * ClassName: UseMoneyListAdapter
 * Description:小订划款记录Adapter
 */
public class UseMoneyListAdapter extends LoadMoreAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Null until setDatas is called. The reference is stored as given.
     */
    private List<UseMoneyPlanListBean> datas;
    private OnListItemClickListener mOnListItemClickListener;
    /**
     * Chooses between the history branch and the current branch in onBindListViewHolder for every
     * row.
     */
    private boolean history;
    public UseMoneyListAdapter(Context context, LoadMoreRecycleView recyclerView,
                               OnListItemClickListener clickListener, boolean isHistory) {
        super(recyclerView);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mOnListItemClickListener = clickListener;
        this.history = isHistory;
    }

    @Override
    public DefaultHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_use_money_plan_list, parent, false));
    }

    @Override
    public void onBindListViewHolder(DefaultHolder holder, int position) {
        ViewHolder viewholder = (ViewHolder) holder;
        final UseMoneyPlanListBean item = datas.get(position);
        String planName = item.getPLAN_NAME();
        // An empty or null plan name falls back to the use_money_plan_title string.
        viewholder.mTvPlanName.setText(TextUtil.isEmptyWithNull(planName) ? mContext.getResources().getString(R.string.use_money_plan_title) : planName);
        viewholder.mTvMoneyCount.setText(DecimalUtil.format2WidthSymbol(item.getREDEEM_AMOUNT()));
        int AIP_PERIODS = item.getREDEEM_PERIODS();
        int AIP_PERIODS_VALUE = item.getREDEEM_PERIODS_VALUE();
        // YMFundUtil.getAipDate builds the date text from the period type and period value, then
        // "到账" is added to the end.
        viewholder.mTvRepaymentDate.setText(YMFundUtil.getAipDate(AIP_PERIODS,AIP_PERIODS_VALUE)+"到账");
        //设置银行卡
        String bank_card_no = item.getBANK_CARD_NO();
        String card_no = "";
        // Keeps only the last four characters, so "12345678" becomes "5678". In the else branch an
        // empty or null value goes into the label unchanged.
        if (!TextUtils.isEmpty(bank_card_no)){
            card_no = bank_card_no.substring(bank_card_no.length() - 4);
        }else {
            card_no =  bank_card_no;
        }
        viewholder.mTvBankInfo.setText(item.getBANK_NAME() +" (尾号" + card_no+")");
        //设置顶部分割线
        if (position==0){
            viewholder.mVDiver.setVisibility(View.VISIBLE);
        }else {
            viewholder.mVDiver.setVisibility(View.GONE);
        }
        if (history){
            viewholder.mTvNextOutDate.setVisibility(View.GONE);
            viewholder.mTvLastIssue.setVisibility(View.VISIBLE);
            //历史小订项目
            String state = "--";
            switch (item.getSTATUS()) {
                case "A":
                     // A status of "A" shows the end date followed by "最后一期".
                     state =  item.getREDEEM_END_DATE()+  "最后一期";
                    break;
                case "P":
                     state = mContext.getString(R.string.fund_aip_state_p);
                    break;
                case "T":
                     state = mContext.getString(R.string.ym_fund_aip_state_t);
                    break;
            }
            viewholder.mTvLastIssue.setText(state);
        }else {
            // Each optional line is shown or hidden on every bind, so a recycled row never keeps a
            // date from another plan.
            if (TextUtil.isEmptyWithNull(item.getNEXT_REDEEM_DATE())){
                viewholder.mTvNextOutDate.setVisibility(View.GONE);
            }else {
                viewholder.mTvNextOutDate.setVisibility(View.VISIBLE);
                viewholder.mTvNextOutDate.setText("下一转出日：" + item.getNEXT_REDEEM_DATE());
            }
            if (TextUtil.isEmptyWithNull(item.getREDEEM_END_DATE())){
                viewholder.mTvLastIssue.setVisibility(View.GONE);
            }else {
                viewholder.mTvLastIssue.setVisibility(View.VISIBLE);
                viewholder.mTvLastIssue.setText(item.getREDEEM_END_DATE()+"最后一期");
            }
        }
        // The listener captures the final item from this bind.
        viewholder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnListItemClickListener.onItemClicked(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // Returns 0 until setDatas supplies a list.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Replaces the whole list, not appending, and redraws every row.
     */
    public void setDatas(List<UseMoneyPlanListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    class ViewHolder extends DefaultHolder {
        TextView mTvPlanName;
        TextView mTvProductName;
        TextView mTvRepaymentDate;
        TextView mTvMoneyCount;
        TextView mTvBankInfo;
        TextView mTvMoneyCountDes;
        TextView mTvNextOutDate;
        TextView mTvLastIssue;
        LinearLayout mRoot;
        View mVDiver;

        ViewHolder(View itemView) {
            super(itemView);
            mTvPlanName = itemView.findViewById(R.id.tv_plan_name);
            mTvProductName = itemView.findViewById(R.id.tv_product_name);
            mTvRepaymentDate = itemView.findViewById(R.id.tv_repayment_date);
            mTvMoneyCount = itemView.findViewById(R.id.tv_money_count);
            mTvBankInfo = itemView.findViewById(R.id.tv_bank_info);
            mTvMoneyCountDes = itemView.findViewById(R.id.tv_money_count_des);
            mTvNextOutDate = itemView.findViewById(R.id.tv_next_out_date);
            mTvLastIssue = itemView.findViewById(R.id.tv_last_issue);
            mRoot = itemView.findViewById(R.id.root);
            mVDiver = itemView.findViewById(R.id.v_diver);
        }
    }

    public interface OnListItemClickListener {
        void onItemClicked(UseMoneyPlanListBean model);
    }

}
