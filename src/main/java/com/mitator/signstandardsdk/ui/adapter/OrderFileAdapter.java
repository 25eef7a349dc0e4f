/*
 * Lists the files of a batch signing with each file's name and an optional state badge. A file
 * with state 2 gets the signed badge; otherwise, when batch signing needs all files read or the
 * file type is 1, it gets a confirmed or pending badge chosen from its risk state; any other file
 * has its badge hidden. Badge colors come from the batch sign style in Base.style: style mode 0
 * fills the badge background, any other mode leaves it transparent with a colored outline. A row
 * click goes to the listener together with the file and its position.
 */
package com.mitator.signstandardsdk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.event.OnRecyclerViewClickListener;
import com.mitator.signstandardsdk.http.bean.FileInfoEx;

import java.util.List;

/**
 * 批量签文件列表
 */
public class OrderFileAdapter extends RecyclerView.Adapter<OrderFileAdapter.FileViewHolder> {

    private Context context;
    private List<FileInfoEx> list;
    /**
     * Read at bind time, so setListener has to be called before rows are bound for their clicks to
     * be forwarded.
     */
    private OnRecyclerViewClickListener listener;

    public void setListener(OnRecyclerViewClickListener listener) {
        this.listener = listener;
    }

    public OrderFileAdapter(Context context, List<FileInfoEx> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public OrderFileAdapter.FileViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.adapter_order_file,
                viewGroup, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderFileAdapter.FileViewHolder holder, final int i) {
        final FileInfoEx entity = list.get(i);
        holder.tvwFileName.setText(entity.getFileName());


        // mutate so each item's colors don't leak into the shared drawable state
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.ttd_bg_state_signed).mutate();

        // The signed check comes first, so a signed file shows the signed badge even when it would
        // also qualify for a confirmation badge.
        if (entity.getState() == 2) {
            holder.tvwState.setText("已签署");
            holder.tvwState.setTextColor(Color.parseColor(Base.style.getBatchSignStyle().getSignedTextColor()));
            if (Base.style.getBatchSignStyle().getStateViewModel() == 0) {
                drawable.setColor(Color.parseColor(Base.style.getBatchSignStyle().getSignedBgColor()));
            } else {
                drawable.setColor(Color.TRANSPARENT);
                // The stroke width is half the holder's dp unit; with a bottom padding of 12 px,
                // dp is 4 and the stroke is 2 px. With a bottom padding under 6 px integer
                // division makes the stroke 0.
                drawable.setStroke(holder.dp / 2, Color.parseColor(Base.style.getBatchSignStyle().getSignedTextColor()));
            }

            holder.tvwState.setBackground(drawable);
            holder.tvwState.setVisibility(View.VISIBLE);
        }
        else if (Base.isSignBatchWithNeedReadAllFiles()
                || entity.getFileType() == 1) {
            // Risk state 1 means confirmed; every other value shows the pending text and pending
            // colors.
            holder.tvwState.setText(entity.getRiskState() == 1 ? "已确认" : "待确认");
            holder.tvwState.setTextColor(Color.parseColor(entity.getRiskState() == 1 ? Base.style.getBatchSignStyle().getSureTextColor() : Base.style.getBatchSignStyle().getUnSureTextColor()));
            if (Base.style.getBatchSignStyle().getStateViewModel() == 0) {
                drawable.setColor(Color.parseColor(entity.getRiskState() == 1 ? Base.style.getBatchSignStyle().getSureBgColor() : Base.style.getBatchSignStyle().getUnSureBgColor()));
            } else {
                drawable.setColor(Color.TRANSPARENT);
                drawable.setStroke(holder.dp / 2, Color.parseColor(entity.getRiskState() == 1 ? Base.style.getBatchSignStyle().getSureTextColor() : Base.style.getBatchSignStyle().getUnSureTextColor()));
            }
            holder.tvwState.setBackground(drawable);
            holder.tvwState.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text and hiding the badge keeps a reused row from showing the badge of
            // the file it was last bound to.
            holder.tvwState.setText("");
            holder.tvwState.setVisibility(View.GONE);
        }

        if (listener != null) {
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    listener.onItemClick(view, entity, i);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {

        TextView tvwFileName;
        TextView tvwState;
        RelativeLayout layout;
        /**
         * Only set when the style mode is 1, so in any other mode it stays 0.
         */
        int dp;

        public FileViewHolder(View itemView) {
            super(itemView);

            tvwFileName = itemView.findViewById(R.id.tvwFileName);
            tvwState = itemView.findViewById(R.id.tvwState);
            layout = itemView.findViewById(R.id.layout);


            // Runs once per inflated row. A bottom padding of 12 px gives dp 4 and padding of 20,
            // 4, 20 and 8 px (left, top, right, bottom), which widens the badge to fit an outline.
            if (Base.style.getBatchSignStyle().getStateViewModel() == 1) {
                dp = tvwState.getPaddingBottom() / 3;
                tvwState.setPadding(dp * 5, dp, dp * 5, dp * 2);
            }
        }
    }
}
