/*
 * Binds TillPlusAipPlan records into a load-more RecyclerView, one row per plan with name, amount
 * per period, transfer schedule, card tail and a status line. Data arrives after construction
 * through setDatas, which replaces the list reference and refreshes everything; until then the
 * count is 0, so no row is bound. Tapping a row passes its plan to the listener given to the
 * constructor.
 */
package com.belvitix.fund.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.model.tillplusmodel.TillPlusAipPlan;
import com.belvitix.fund.util.YMFundUtil;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SaveMoneyListAdapter extends LoadMoreAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnListItemClickListener mOnListItemClickListener;
    private List<TillPlusAipPlan> datas;
    private boolean history;
    public SaveMoneyListAdapter(Context context, LoadMoreRecycleView listView, OnListItemClickListener onItemClickListener, boolean history) {
        super(listView);
        this.history = history;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mOnListItemClickListener = onItemClickListener;
    }

    @Override
    public DefaultHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_save_money_history_plan, parent, false));
    }

    @Override
    public void onBindListViewHolder(DefaultHolder h, int position) {
        ViewHolder holder = (ViewHolder) h;
        final TillPlusAipPlan plan = datas.get(position);
        String name = plan.getPlanName();
        // When TextUtil.isEmptyWithNull accepts the name, a string-resource title is shown
        // instead.
        if (TextUtil.isEmptyWithNull(name)){
            name = mContext.getResources().getString(R.string.save_money_title);
        }
        holder.mTvName.setText(name);
        // The amount is formatted by DecimalUtil and then given a per-period suffix.
        holder.mTvMoneyCount.setText(DecimalUtil.format2WidthSymbol(plan.getTradeAmount()) + "/期");
        // YMFundUtil builds the schedule text from the interval, its unit and the send day, and a
        // fixed suffix is appended.
        holder.mTvDate.setText(YMFundUtil.getAipDate(mContext, plan.getInterval(), plan.getIntervalTimeUnit(), plan.getSendDay()) + "转入");

        String bankNo = plan.getBankCardNo();
        // For a 16-character number, substring(12) keeps the last four; a null or empty number
        // skips the cut and is concatenated unchanged below.
        if (!TextUtils.isEmpty(bankNo)){
            bankNo = bankNo.substring(bankNo.length() - 4);
        }
        // Only the first row shows the divider, and the else branch resets recycled holders.
        if (position == 0){
            holder.mVDiver.setVisibility(View.VISIBLE);
        }else{
            holder.mVDiver.setVisibility(View.GONE);
        }
        holder.mTvCardNumber.setText(plan.getBankName() + "(尾号" + bankNo + ")");

        String status = "--";
        // A String switch compares by equals. Status A shows the plan's next trigger date after a
        // fixed label, and codes other than A, P and T keep the "--" placeholder in red.
        switch (plan.getStatus()){
            case "A":
                holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.color_black3));
                status = "下一扣款日:"+plan.getNextTriggerDate();
                break;
            case "P":
                holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.fund_blue));
                status = mContext.getString(R.string.fund_aip_state_p);
                break;
            case "T":
                holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.colorTextRed));
                status = mContext.getString(R.string.ym_fund_aip_state_t);
                break;
            default:
                holder.mTvState.setTextColor(mContext.getResources().getColor(R.color.colorTextRed));
                break;
        }
        holder.mTvState.setText(status);

        // The click handler goes on the row root, which is the item view itself, with the plan
        // captured at bind time.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnListItemClickListener.onItemClicked(plan);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * The caller's list is kept by reference, so later changes to it need another setDatas or
     * notify call before they appear.
     */
    public void setDatas(List<TillPlusAipPlan> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    class ViewHolder extends DefaultHolder{

        View root;
        TextView mTvName;
        TextView mTvFundType;
        TextView mTvDate;
        TextView mTvMoneyCount;
        TextView mTvCardNumber;
        TextView mTvState;
        View mVDiver;

        ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvFundType = itemView.findViewById(R.id.tv_fund_type);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvMoneyCount = itemView.findViewById(R.id.tv_money_count);
            mTvCardNumber = itemView.findViewById(R.id.tv_card_number);
            mTvState = itemView.findViewById(R.id.tv_state);
            mVDiver = itemView.findViewById(R.id.v_diver);
        }
    }

    public interface OnListItemClickListener {
        void onItemClicked(TillPlusAipPlan aipItem);
    }

}
