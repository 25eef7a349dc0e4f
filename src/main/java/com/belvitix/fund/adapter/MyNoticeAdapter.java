/*
 * Binds notice records into a load-more RecyclerView, using the same row layout and view IDs as
 * the message list to show title, content and publish time. It keeps no read state. A tap hands
 * the row position, the notice ID and the whole record to the item listener, which must be set
 * before rows are tapped.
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
import com.belvitix.fund.model.NoticeModel;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MyNoticeAdapter extends LoadMoreAdapter {

    private Context mContext;
    private List<NoticeModel.RowsEntity> mRowsEntityList;

    private OnItemClickListener mOnItemClickListener;

    public MyNoticeAdapter(Context context, LoadMoreRecycleView listView, List<NoticeModel.RowsEntity> mRowsEntityList){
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
        final NoticeModel.RowsEntity rowsEntity = mRowsEntityList.get(position);
        ViewHolder mViewHolder = (ViewHolder) h;
        // Only non-empty title and content go through Html.fromHtml; unlike the message list, the
        // content is not trimmed first.
        mViewHolder.tvTitle.setText(TextUtils.isEmpty(rowsEntity.TITLE) ? rowsEntity.TITLE : Html.fromHtml(rowsEntity.TITLE));
        mViewHolder.tvContent.setText(TextUtils.isEmpty(rowsEntity.formatContent)? rowsEntity.formatContent : Html.fromHtml(rowsEntity.formatContent));
        mViewHolder.tvTime.setText(rowsEntity.PUBDATE4);
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole entity is passed, so the listener gets the row's data directly and not
                // just its ID and position.
                mOnItemClickListener.onItemClick(position, rowsEntity.ID, rowsEntity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The count reads the caller's list directly, so items added to it appear once the caller
     * notifies the adapter.
     */
    @Override
    public int getAdapterItemCount() {
        return mRowsEntityList.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    class ViewHolder extends DefaultHolder {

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

    public interface OnItemClickListener{
        void onItemClick(int innerPosition, int id, NoticeModel.RowsEntity entity);
    }

}
