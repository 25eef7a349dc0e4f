/*
 * A base RecyclerView adapter that puts optional header, footer and load-more rows around a
 * subclass's list rows. Positions map to view types 0 (list row), 1 (header), 2 (footer) and 3
 * (load-more). Only type 0 is bound by the subclass, using its own index.
 */
package com.belvitix.fund.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter<LoadMoreAdapter.DefaultHolder> {

    protected LoadMoreRecycleView recycleView;

    protected LoadMoreAdapter(@NonNull LoadMoreRecycleView recycleView) {
        this.recycleView = recycleView;
    }

    @NonNull
    @Override
    public DefaultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer holders come from hooks that return null unless overridden, so a
        // subclass that enables a header must also supply its holder.
        if (viewType == 1) {
            return onCreateHeaderViewHolder(parent);
        } else if (viewType == 2) {
            return onCreateFooterViewHolder(parent);
        } else if (viewType == 3) {
            return onCreateLoadMoreViewHolder(parent);
        } else {
            return onCreateViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultHolder holder, int position) {
        if (getItemViewType(holder.getAdapterPosition()) == 0) {


            // Subtracts one when a header occupies position 0, so the subclass sees indices
            // starting at 0.
            onBindListViewHolder(holder, holder.getAdapterPosition() - (hasHeaderView() ? 1 : 0));
        }
    }

    protected abstract void onBindListViewHolder(DefaultHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        // The load-more check comes first, so the last position is the load-more row whenever it
        // is enabled, and the footer moves to the second-to-last position.
        if (position == getItemCount() - 1 && recycleView.isLoadMoreEnable()) {
            return 3;
        } else if (position == 0 && hasHeaderView()) {
            return 1;
        } else if (hasFooterView() && ((recycleView.isLoadMoreEnable() && position == (getItemCount() - 2)) || (!recycleView.isLoadMoreEnable() && position == (getItemCount() - 1)))) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // An empty data set counts as zero rows, so no load-more row appears and the empty view
        // can show. For example, 10 items with load-more enabled give 11 rows, the last being type
        // 3.
        return getAdapterItemCount() <= 0 ? 0 : getAdapterItemCount() + (hasHeaderView() ? 1 : 0) + (hasFooterView() ? 1 : 0) + (recycleView.isLoadMoreEnable() ? 1 : 0);
    }

    protected abstract DefaultHolder onCreateViewHolder(ViewGroup parent);

    protected abstract int getAdapterItemCount();

    protected DefaultHolder onCreateFooterViewHolder(ViewGroup parent) {
        return null;
    }

    protected DefaultHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    protected DefaultHolder onCreateLoadMoreViewHolder(ViewGroup parent) {
        return new DefaultHolder(LayoutInflater.from(recycleView.getContext()).inflate(R.layout.loadmore_item_load_more, parent, false));
    }


    private boolean hasFooterView() {
        return false;
    }
    protected boolean hasHeaderView() {
        return false;
    }

    public class DefaultHolder extends RecyclerView.ViewHolder {
        public DefaultHolder(View view) {
            super(view);
        }
    }
}
