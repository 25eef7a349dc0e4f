/*
 * Binds product records into load-more RecyclerView rows, each showing a name, a rate scaled to
 * percent, a term value, a circular progress and an invest button. The list and a type flag are
 * fixed at construction; type 0 shows the day label and any other value hides it. When a listener
 * is given, a row tap reports its position and a button tap reports the product itself.
 */
package com.belvitix.fund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.model.ProductDHT;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.RoundProgressBar;
import com.belvitix.lib.utils.DecimalUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class ProductListAdapter extends LoadMoreAdapter {

    private final LayoutInflater mLayoutInflater;
    private OnListItemClickListener lickListener;

    private final ArrayList<ProductDHT> products;
    private final int type;

    public ProductListAdapter(Context context, LoadMoreRecycleView view, ArrayList<ProductDHT> products, int type, OnListItemClickListener lickListener) {
        super(view);
        mLayoutInflater = LayoutInflater.from(context);
        this.products = products;
        this.type = type;
        this.lickListener = lickListener;
    }

    @Override
    public DefaultHolder onCreateViewHolder(ViewGroup parent) {
        return new ListViewHolder(mLayoutInflater.inflate(R.layout.layout_invest_item, parent, false));
    }

    @Override
    public void onBindListViewHolder(DefaultHolder h, final int position) {
        ListViewHolder holder = (ListViewHolder) h;
        final ProductDHT product = products.get(position);
        holder.tvName.setText(product.getPRODUCT_NAME());
        // Example: 0.045 × 100 gives 4.5, which DecimalUtil.formatSYL then turns into display
        // text.
        double yqnhsyl = product.getAPPLY_INTEREST() * 100f;
        holder.tvYQNHSYL.setText(DecimalUtil.formatSYL(yqnhsyl));
        holder.tvTZQX.setText(String.valueOf(product.getAPPLY_ENDDATE()));
        // The value is scaled by 100 and truncated toward zero; for example, 0.876 gives 87.
        holder.rpbProgress.setProgress((int) (product.getINVEST_SCHEDUL() * 100f));
        // The enabled state comes from the product and does not depend on the label chosen below.
        holder.btnInvest.setEnabled(product.isProductEnable());

        // Only states 4, 5 and 8 pick a label; any other state keeps whatever text the recycled
        // button last showed, or the layout default.
        switch (product.getPRODUCT_STATE()) {
            case 4:
                holder.btnInvest.setText(R.string.i_want_invest);
                break;
            case 5:
                holder.btnInvest.setText(R.string.product_yme);
                break;
            case 8:
                holder.btnInvest.setText(R.string.product_ycl);
                break;
        }
        // Both branches set visibility because holders are recycled between rows.
        if (type == 0){
            holder.tvDay.setVisibility(View.VISIBLE);
        }else{
            holder.tvDay.setVisibility(View.GONE);
        }

        // With a null listener, neither the row nor the button gets a click handler.
        if (lickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lickListener.onItemClicked(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.btnInvest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product captured at bind time is passed, so the listener does not have
                    // to look it up by position.
                    lickListener.onInvestClicked(product);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    @Override
    public int getAdapterItemCount() {
        return products.size();
    }

    class ListViewHolder extends DefaultHolder {
        TextView tvName;
        TextView tvYQNHSYL;
        TextView tvTZQX;
        TextView tvDay;
        RoundProgressBar rpbProgress;
        Button btnInvest;

        ListViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvYQNHSYL = itemView.findViewById(R.id.tv_yqnhsyl);
            tvTZQX = itemView.findViewById(R.id.tv_tzqx);
            tvDay =  itemView.findViewById(R.id.tv_day);
            rpbProgress = itemView.findViewById(R.id.rpb_progress);
            btnInvest = itemView.findViewById(R.id.btn_invest);
        }
    }

    public interface OnListItemClickListener {
        void onItemClicked(int position);

        void onInvestClicked(ProductDHT product);
    }
}
