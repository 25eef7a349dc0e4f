/*
 * Runs the slide-to-confirm list entirely from flags on the caller's RiskLineEntity objects
 * (isCurrent, isRead, isShow and the text color). Binding only renders those flags and resets the
 * slider. Releasing the SeekBar either snaps it back or calls confirmLine. confirmLine moves the
 * current flag to the next line, refreshes all rows, and then posts DragComplateEvent followed by
 * SlideSuccessEvent.
 */
package com.mitator.signstandardsdk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.event.DragComplateEvent;
import com.mitator.signstandardsdk.event.SlideSuccessEvent;
import com.mitator.signstandardsdk.http.bean.RiskLineEntity;

import java.util.List;

/**
 * 风险揭示书逐行滑动确认：只有当前行可以滑动，滑到最右端即确认该行并轮到下一行。
 * 每确认一行发送 DragComplateEvent；全部确认后 SlideSuccessEvent 带最后一行的位置，否则为 -1
 */
public class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.SlideViewHolder> {

    /**
     * 滑到该进度即视为确认
     */
    private static final int CONFIRM_PROGRESS = 95;

    private final Context context;
    /**
     * This is the caller's list, stored as given. confirmLine changes its entities directly, so
     * the caller's list reflects progress.
     */
    private final List<RiskLineEntity> list;

    public SlideAdapter(Context context, List<RiskLineEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.sss_adapter_risk_slide_line, viewGroup, false);
        return new SlideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SlideViewHolder holder, int position) {
        RiskLineEntity entity = list.get(position);
        holder.tvContent.setText(entity.getContent());
        // The text color comes from the entity, so confirmed lines keep the checked color that
        // confirmLine stored.
        holder.tvContent.setTextColor(entity.getColor());

        int checkedColor = parseColor(Base.style.getRiskViewStyle().getCheckedColor());
        holder.tvDone.setTextColor(checkedColor);
        // The done mark needs both isRead and isShow to be set.
        holder.tvDone.setVisibility(entity.getIsRead() && entity.getIsShow() ? View.VISIBLE : View.GONE);

        // Only the current unread line shows its slider; read lines and lines not reached yet hide it.
        boolean canSlide = entity.getIsCurrent() && !entity.getIsRead();
        holder.slideLayout.setVisibility(canSlide ? View.VISIBLE : View.GONE);
        // The listener is detached before the reset, so setting progress to 0 on a recycled holder
        // never reaches the listener left from the row it showed before. Every bind starts the
        // slider at 0.
        holder.seekBar.setOnSeekBarChangeListener(null);
        holder.seekBar.setProgress(0);
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The position is read at release time, because the row may have moved since bind.
                // NO_POSITION means the row is gone, so the release is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The decision is made only on release. For example, progress 96 confirms the
                // line, while progress 80 snaps back to 0 and the line stays current.
                if (seekBar.getProgress() >= CONFIRM_PROGRESS) {
                    confirmLine(pos);
                } else {
                    seekBar.setProgress(0);
                }
            }
        });
    }

    private void confirmLine(int position) {
        RiskLineEntity entity = list.get(position);
        entity.setIsRead(true);
        entity.setIsShow(true);
        entity.setIsCurrent(false);
        entity.setColor(parseColor(Base.style.getRiskViewStyle().getCheckedColor()));
        if (position + 1 < list.size()) {
            list.get(position + 1).setIsCurrent(true);
        }
        // Two rows change state, this one and the next, so the whole list is rebound.
        notifyDataSetChanged();
        RxBus.get().post(new DragComplateEvent(position));
        // SlideSuccessEvent is posted after every confirmation, not only the last. Subscribers
        // must treat -1 as not yet complete.
        RxBus.get().post(new SlideSuccessEvent(isComplete() ? list.size() - 1 : -1));
    }

    /**
     * Returns true for an empty list.
     */
    private boolean isComplete() {
        for (RiskLineEntity entity : list) {
            if (!entity.getIsRead()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null, empty or unparseable style value falls back to the same constant, so binding and
     * confirming never throw on a bad color string.
     */
    private static int parseColor(String color) {
        try {
            return Color.parseColor(TextUtils.isEmpty(color) ? "#D72B34" : color);
        } catch (IllegalArgumentException e) {
            return Color.parseColor("#D72B34");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class SlideViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        View slideLayout;
        SeekBar seekBar;
        TextView tvDone;

        SlideViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.sss_slide_content);
            slideLayout = itemView.findViewById(R.id.sss_slide_layout);
            seekBar = itemView.findViewById(R.id.sss_slide_bar);
            tvDone = itemView.findViewById(R.id.sss_slide_done);
        }
    }
}
