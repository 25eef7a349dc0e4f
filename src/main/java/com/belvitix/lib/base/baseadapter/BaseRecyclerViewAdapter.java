/*
 * Keeps its own list of items and drives RecyclerView from it. onCreateViewHolder inflates the
 * subclass's layout for the type and asks the subclass for a holder. onBindViewHolder hands the
 * item to the holder and attaches click listeners, but only when listeners are set at bind time.
 * The listener setters therefore rebind every row. The data methods change the list and send the
 * matching change notification.
 */
package com.belvitix.lib.base.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list. Subclasses give the layout and holder of each view type;
 * the adapter inflates the layout, binds the data and reports item clicks.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The adapter owns this list. getDatas returns it live, so edits made through that reference
     * need a notify call from the caller.
     */
    protected List<T> mDatas;
    protected OnBaseRecyclerViewItemClickListener<T, BaseRecyclerViewHolder> mOnItemClickListener;
    protected OnBaseRecyclerViewLongItemClickListener<T, BaseRecyclerViewHolder> mOnItemLongClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerViewAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // The input list is copied, so later changes to the caller's list are not seen by the
        // adapter.
        this.mDatas = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
    }

    @LayoutRes
    protected abstract int getLayoutResId(int viewType);

    protected abstract BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType);

    protected abstract int getViewType(int position, T item);

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's parameters are kept.
        View itemView = mInflater.inflate(getLayoutResId(viewType), parent, false);
        return getViewHolder(parent, itemView, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final BaseRecyclerViewHolder holder, int position) {
        // getItem returns null for an out-of-range position, so onBindData can receive null.
        final T item = getItem(position);
        holder.onBindData(item, position);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, because the bound position goes stale
                    // after inserts or removals. NO_POSITION, as during a removal animation, makes
                    // the click do nothing.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    dispatchItemClick(holder, v, pos, getItem(pos));
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    // Returns false with no valid position, so the long press is not consumed.
                    return pos != RecyclerView.NO_POSITION
                            && mOnItemLongClickListener.onItemLongClick(holder, v, pos, getItem(pos));
                }
            });
        }
    }

    /**
     * Every click passes through this protected method, so a subclass can override it to intercept
     * or change click handling.
     */
    protected void dispatchItemClick(BaseRecyclerViewHolder holder, View v, int position, T item) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(holder, v, position, item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from both position and item, so the same item type can use different
        // layouts at different positions.
        return getViewType(position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Replaces all items (null clears the list).
     */
    public void updateData(List<T> datas) {
        // Clearing first means nothing from the old list remains. With null the result is an empty
        // list.
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page of items.
     */
    public void addMore(List<T> datas) {
        // A null or empty page sends no notification.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // The first new index is the old size. For example, 10 items plus a page of 5 gives
        // notifyItemRangeInserted(10, 5).
        int start = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setOnRecyclerViewItemClickListener(OnBaseRecyclerViewItemClickListener<T, ? extends BaseRecyclerViewHolder> listener) {
        // The raw cast drops the holder type parameter, so the listener receives whatever holder
        // the subclass built.
        this.mOnItemClickListener = (OnBaseRecyclerViewItemClickListener) listener;
        // Rebinding is needed because click listeners are attached only during bind. Rows already
        // on screen would not respond otherwise.
        notifyDataSetChanged();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setOnRecyclerViewLongItemClickListener(OnBaseRecyclerViewLongItemClickListener<T, ? extends BaseRecyclerViewHolder> listener) {
        this.mOnItemLongClickListener = (OnBaseRecyclerViewLongItemClickListener) listener;
        // Rebinds for the same reason, so rows already on screen get the long-click listener.
        notifyDataSetChanged();
    }
}
