/*
 * Feeds fund search results into a load-more list. Each row highlights the first match of the
 * search string in the short name and fund code, shows the one-year ratio with a colour from
 * FundUtil, and sets up the add button from the item's collection status. addData appends a page
 * and stores the search string that every later bind uses for highlighting, and clearList empties
 * the shared list. Row taps pass the item to OnListItemClickListener, add-button taps pass the
 * item and its position to OnAddClickListener, and both clicks are reported to
 * SensorsDataAutoTrackHelper.
 */
package com.belvitix.fund.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvitix.fund.R;
import com.belvitix.fund.model.FundSearchItem;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SearchFundAdapter extends LoadMoreAdapter {

    private Context context;
    /**
     * The constructor stores the caller's list reference, so addData and clearList change that
     * same list.
     */
    private List<FundSearchItem> mFundSearchItems;
    private LayoutInflater mLayoutInflater;
    private OnListItemClickListener listener;
    /**
     * Replaced on every addData call, so older pages are highlighted against the newest string the
     * next time they bind.
     */
    private String searchStr;
    /**
     * Kept as fields rather than locals. If an item's short name is null, sName is cleared so
     * that row shows no name.
     */
    private SpannableString sName;
    private SpannableString sCode;
    private OnAddClickListener mOnAddClickListener;

    public SearchFundAdapter(Context context, LoadMoreRecycleView recyclerView, List<FundSearchItem>
            listFundSearchItems, OnListItemClickListener mItemClickListener) {
        super(recyclerView);
        this.context = context;
        this.mFundSearchItems = listFundSearchItems;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = mItemClickListener;
    }

    public void setOnAddClickListener(OnAddClickListener OnAddClickListener) {
        this.mOnAddClickListener = OnAddClickListener;
    }

    @Override
    public DefaultHolder onCreateViewHolder(ViewGroup parent) {
        return new ListViewHolder(mLayoutInflater.inflate(R.layout.layout_fund_search_item, parent, false));
    }

    @Override
    public void onBindListViewHolder(DefaultHolder holder, final int position) {
        onNormalView((ListViewHolder) holder, position);
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClicked(mFundSearchItems.get(position));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getAdapterItemCount() {
        return mFundSearchItems.size();
    }

    /**
     * Fills one row from the item at position and wires its add button.
     */
    private void onNormalView(ListViewHolder holder, int position) {
        final FundSearchItem fs = mFundSearchItems.get(position);
        // A null entry returns before any view is touched, so a recycled holder keeps what it
        // showed before.
        if (fs == null) return;
        if (fs.getShort_name() != null) {
            sName = new SpannableString(fs.getShort_name());
            // Only the first match is coloured: for short name "ABC Growth" and search "Grow",
            // indexOf gives 4, so characters 4 to 8 get fund_blue.
            if (fs.getShort_name().contains(searchStr)) {
                sName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R
                                .color.fund_blue)), fs.getShort_name().indexOf(searchStr),
                        fs.getShort_name().indexOf(searchStr) + searchStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            sName = null;
        }
        // Same highlighting rule as the name, applied to the fund code.
        sCode = new SpannableString(fs.getFund_code());
        if (fs.getFund_code().contains(searchStr)) {
            sCode.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R
                            .color.fund_blue)), fs.getFund_code().indexOf(searchStr),
                    fs.getFund_code().indexOf(searchStr) + searchStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.fundNameTv.setText(sName);
        holder.fundCodeTv.setText(sCode);

        holder.fundCodeTv.setVisibility(View.VISIBLE);
        holder.fundPercentTxtTv.setVisibility(View.VISIBLE);
        holder.fundCodeTv.setVisibility(View.VISIBLE);
        // The text colour and the formatted percent both come from the same one-year ratio.
        holder.fundPercentTv.setTextColor(FundUtil.getFundColor(fs.getRatio1year()));
        holder.fundPercentTv.setText(StringUtil.formatPercent(fs.getRatio1year(), true));
        holder.fundPercentTv.setVisibility(View.VISIBLE);

        LogHelper.trace("收藏状态：" + fs.getCollectionStatus());
        // Only "undefined", "1" and "0" are handled. Any other status leaves the button's
        // visibility, text and style as the recycled row had them.
        if ("undefined".equals(fs.getCollectionStatus())) {
            holder.fundAddTv.setVisibility(View.GONE);
        } else if ("1".equals(fs.getCollectionStatus())) {
            holder.fundAddTv.setVisibility(View.VISIBLE);
            holder.fundAddTv.setBackground(context.getResources().getDrawable(R.drawable.bg_item_search_added));
            holder.fundAddTv.setTextColor(context.getResources().getColor(R.color.color_black3));
            holder.fundAddTv.setText("已添加");
        } else if ("0".equals(fs.getCollectionStatus())) {
            holder.fundAddTv.setVisibility(View.VISIBLE);
            holder.fundAddTv.setText("+自选");
            holder.fundAddTv.setBackground(context.getResources().getDrawable(R.drawable.bg_item_search_add));
            holder.fundAddTv.setTextColor(context.getResources().getColor(R.color.color_black4));
        }
        // The listener closes over fs and position from this bind, so a tap reports the row as it
        // was bound.
        holder.fundAddTv.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     if (mOnAddClickListener != null) {
                         mOnAddClickListener.onAddClickListener(fs, position);
                     }
                     SensorsDataAutoTrackHelper.trackViewOnClick(view);
                 }
             }
        );
    }

    /**
     * Looks up the row's views once per holder so that binds reuse them.
     */
    class ListViewHolder extends DefaultHolder {
        TextView fundNameTv;
        TextView fundCodeTv;
        TextView fundPercentTv;
        TextView fundPercentTxtTv;
        TextView fundAddTv;

        ListViewHolder(View itemView) {
            super(itemView);
            fundNameTv = (TextView) itemView.findViewById(R.id.tv_fund_name);
            fundCodeTv = (TextView) itemView.findViewById(R.id.tv_fund_code);
            fundPercentTv = (TextView) itemView.findViewById(R.id.tv_fund_percent);
            fundPercentTxtTv = (TextView) itemView.findViewById(R.id.tv_fund_percent_txt);
            fundAddTv = (TextView) itemView.findViewById(R.id.tv_add);
        }
    }

    /**
     * A null or empty list returns early and skips the redraw.
     */
    public void clearList() {
        if (ToolUtil.isListEmpty(mFundSearchItems)) return;
        mFundSearchItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the page, then redraws every row so the new search string reaches rows that were
     * already shown.
     */
    public void addData(List<FundSearchItem> list, String searchStr) {
        this.searchStr = searchStr;
        this.mFundSearchItems.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnListItemClickListener {
        void onItemClicked(FundSearchItem item);
    }

    public interface OnAddClickListener {
        void onAddClickListener(FundSearchItem item, int pos);
    }
}
