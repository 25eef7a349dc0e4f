/*
 * Shows a list of risk lines as rows of text, each with a check image whose icon and background
 * color follow that entity's read flag and the risk view style held in Base.style. A click on a
 * row flips the read flag on the entity in the list passed to the constructor, so the caller's
 * list and its entities reflect every toggle. After each toggle it checks whether all lines are
 * now read and posts a SlideSuccessEvent on RxBus with the result.
 */
package com.mitator.signstandardsdk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.event.SlideSuccessEvent;
import com.mitator.signstandardsdk.http.bean.RiskLineEntity;

import java.util.List;

/**
 * The list is held by reference, not copied, so other holders of it see the read flags this
 * adapter changes.
 */
public class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.CheckViewHolder> {

    private Context context;
    private List<RiskLineEntity> list;

    public CheckAdapter(Context context, List<RiskLineEntity> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public CheckViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.adapter_risk_check_line, viewGroup, false);
        return new CheckViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CheckViewHolder holder, final int position) {
        holder.TvContent.setText(list.get(position).getContent());
        holder.imgRead.setImageResource(list.get(position).getIsRead() ?
                R.mipmap.ic_chk_checked : R.mipmap.ic_chk_normal);

        // Color.parseColor throws IllegalArgumentException if the configured checked or normal
        // color string cannot be parsed.
        holder.imgRead.setBackgroundColor(Color.parseColor(list.get(position).getIsRead() ? Base.style.getRiskViewStyle().getCheckedColor() : Base.style.getRiskViewStyle().getNormalColor()));

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The flag is read before it is flipped, so the icon and color below are picked
                // from the old value: a row that was read becomes unread and gets the normal icon
                // and normal color.
                boolean hasCheck = list.get(position).getIsRead();
                list.get(position).setIsRead(!hasCheck);
                holder.imgRead.setImageResource(hasCheck ?
                        R.mipmap.ic_chk_normal : R.mipmap.ic_chk_checked);
                holder.imgRead.setBackgroundColor(Color.parseColor(hasCheck ? Base.style.getRiskViewStyle().getNormalColor() : Base.style.getRiskViewStyle().getCheckedColor()));

                // With three rows all read the event carries 2, the last index; while any row is
                // unread it carries -1.
                RxBus.get().post(new SlideSuccessEvent(iscomplate() ? list.size() - 1 : -1));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Returns false at the first unread entity and true only when every entity is read, which
     * includes an empty list.
     */
    private boolean iscomplate() {
        for (RiskLineEntity entity : list) {
            if (!entity.getIsRead()) return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding does no findViewById
     * calls.
     */
    static class CheckViewHolder extends RecyclerView.ViewHolder {
        ImageView imgRead;
        TextView TvContent;
        LinearLayout layout;

        public CheckViewHolder(View itemView) {
            super(itemView);
            imgRead = itemView.findViewById(R.id.imgRead);
            TvContent = itemView.findViewById(R.id.TvContent);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
