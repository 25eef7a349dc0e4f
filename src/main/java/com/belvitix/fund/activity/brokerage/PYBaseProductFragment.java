/*
 * Abstract base fragment for brokerage product lists. Its bound pull-to-refresh frame, load-more
 * list and empty view come from the matching ViewBinding class. It unregisters itself from the
 * event bus when destroyed.
 */
package com.belvitix.fund.activity.brokerage;

import android.view.View;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BasePageFragment;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.utils.EventBusUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public abstract class PYBaseProductFragment extends BasePageFragment {


    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.lrv_list)
    LoadMoreRecycleView listView;
    @BindView(R.id.empty)
    View emptyView;
    /**
     * Page counter for paged loading, starting at 1.
     */
    private int page = 1;
    interface OnListItemClickListener {

    }

    /**
     * Starts at -1 before any item position is recorded.
     */
    private int clickedPosition = -1;
    private long lastLoadTime = 0;
    private OnListItemClickListener itemClickListener = new OnListItemClickListener() {
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy keeps the bus from holding a destroyed fragment.
        EventBusUtil.unregister(this);
    }

}
