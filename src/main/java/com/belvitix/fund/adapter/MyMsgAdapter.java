/*
 * Binds a list of user messages into a load-more RecyclerView and tracks read state in each row's
 * STATUS field. Rows with STATUS 0 are drawn bold in one color and rows with STATUS 1 plain in
 * another. updateIcon and updateAllIcon set STATUS to 1, refresh the rows, then call
 * notifyIconChange, so a registered listener learns whether every row now has STATUS 1. The list
 * is the caller's own reference, read in place for binding and counting. Taps go to the item
 * listener with the position and message ID.
 */
package com.belvitix.fund.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.model.MyMessageModel;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MyMsgAdapter extends LoadMoreAdapter {

    private Context mContext;
    private List<MyMessageModel.RowsEntity> mRowsEntityList;
    /**
     * Holds only the most recently bound holder; every bind overwrites it.
     */
    private ViewHolder mViewHolder;
    private OnItemClickListener mOnItemClickListener;
    //监听小圆点的变化
    private OnIconChangeListener mOnIconChangeListener;
    /**
     * The position must be a valid index into the list; refreshing that single row redraws it with
     * the STATUS 1 styling.
     */
    public void updateIcon(int position) {
        mRowsEntityList.get(position).STATUS = 1;
        notifyItemChanged(position);
        notifyIconChange();
    }
    /**
     * Sets STATUS 1 on every row and redraws the whole list, so a registered icon listener then
     * receives true.
     */
    public void updateAllIcon(){
        for (int i = 0;i<mRowsEntityList.size();i++){
            mRowsEntityList.get(i).STATUS = 1;
        }
        notifyDataSetChanged();
        notifyIconChange();
    }
    public MyMsgAdapter(Context context, LoadMoreRecycleView listView, List<MyMessageModel.RowsEntity> mRowsEntityList) {
        super(listView);
        this.mContext = context;
        this.mRowsEntityList = mRowsEntityList;
    }

    @Override
    public DefaultHolder onCreateViewHolder(ViewGroup parent) {

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_mymsg_item, parent, false));
    }

    @Override
    public void onBindListViewHolder(DefaultHolder h, final int position) {
        final MyMessageModel.RowsEntity rowsEntity = mRowsEntityList.get(position);
        mViewHolder = (ViewHolder) h;
        // Empty titles are shown as given, and only non-empty ones are parsed as HTML, so markup
        // renders as styling rather than as literal tags.
        mViewHolder.tvTitle.setText(TextUtils.isEmpty(rowsEntity.TITLE) ? rowsEntity.TITLE : Html.fromHtml(rowsEntity.TITLE));
        // The content is trimmed before both the emptiness check and the HTML parse, so a
        // whitespace-only body is shown as an empty string.
        mViewHolder.tvContent.setText(TextUtils.isEmpty(rowsEntity.formatContent.trim()) ? rowsEntity.formatContent.trim() : Html.fromHtml(rowsEntity.formatContent.trim()));
        mViewHolder.tvTime.setText(rowsEntity.SEND_TIME);
        // Both cases set the bold flag and all three colors because holders are recycled; a STATUS
        // other than 0 or 1 leaves whatever styling the holder last had.
        switch (rowsEntity.STATUS) {
            case 0:
                mViewHolder.tvTitle.getPaint().setFakeBoldText(true);
                mViewHolder.tvContent.getPaint().setFakeBoldText(true);
                mViewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_black1));
                mViewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.color_black1));
                mViewHolder.tvTime.setTextColor(mContext.getResources().getColor(R.color.color_black1));
                break;
            case 1:
                mViewHolder.tvTitle.getPaint().setFakeBoldText(false);
                mViewHolder.tvContent.getPaint().setFakeBoldText(false);
                mViewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_black3));
                mViewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.color_black3));
                mViewHolder.tvTime.setTextColor(mContext.getResources().getColor(R.color.color_black3));
                break;
        }
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the bind-time index captured by the closure, and it is passed along
                // with the message ID.
                mOnItemClickListener.onItemClick(position, rowsEntity.ID);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return mRowsEntityList.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends DefaultHolder {

        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_msg_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_msg_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_msg_time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int innerPosition, int id);
    }

    public interface OnIconChangeListener {
        void onIconChange(boolean isAllRead);
    }

    /**
     * Stops at the first row whose STATUS is not 1, and an empty list counts as all read. Without
     * a listener nothing is computed.
     */
    private void notifyIconChange() {
        if (mOnIconChangeListener == null) return;
        boolean isAllRead = true;
        for (MyMessageModel.RowsEntity rowsEntity : mRowsEntityList) {
            if (rowsEntity.STATUS != 1) {
                isAllRead = false;
                break;
            }
        }
        mOnIconChangeListener.onIconChange(isAllRead);
    }

    public void setOnIconChangeListener(OnIconChangeListener onIconChangeListener) {
        mOnIconChangeListener = onIconChangeListener;
    }

}
