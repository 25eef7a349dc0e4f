/*
 * Shows the user's notices as a paged list with pull-to-refresh and scroll-to-load-more. Nothing
 * loads until the page is first selected, which starts an automatic refresh. A refresh resets the
 * shared page counter to 1 and load-more raises it, and both go through getNotice. Each response
 * either replaces the list (page 1) or is appended to it, after HTML is stripped from each row's
 * content, and it decides whether load-more stays on. Tapping a row opens the notice detail
 * screen.
 */
package com.belvitix.fund.activity.me.message;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BasePageFragment;
import com.belvitix.fund.adapter.MyNoticeAdapter;
import com.belvitix.fund.manager.NoticeManager;
import com.belvitix.fund.model.NoticeModel;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.recycleview.SpaceItemDecoration;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.ui.utils.DisplayUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class PYMyNoticeListFragment extends BasePageFragment implements  MyNoticeAdapter.OnItemClickListener,
        LoadMoreRecycleView.OnLoadMoreListener {
    @BindView(R.id.ptr_my_msg)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.rv_my_msg)
    LoadMoreRecycleView mRecyclerView;
    /**
     * Backing list shared with the adapter; it is only cleared and refilled in place, so the
     * adapter keeps seeing the same instance.
     */
    private List<NoticeModel.RowsEntity> mListMsg;
    private MyNoticeAdapter mNoticeAdapter;
    /**
     * Page of the latest request, starting at 1; a refresh sets it to 1 and load-more raises it
     * before asking.
     */
    private int page = 1;
    /**
     * Guards onSelected so the automatic first refresh runs only once per fragment instance.
     */
    private boolean inited = false;

    public PYMyNoticeListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_message;
    }


    @Override
    protected void initViews() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull only when the list can't scroll further up; the check uses the
                // recycler view rather than the frame's content argument.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rootView.findViewById(R.id.rv_my_msg), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                beginRefresh();
            }
        });
        mListMsg = new ArrayList<>();
        mNoticeAdapter = new MyNoticeAdapter(getLifecycleActivity(), mRecyclerView, mListMsg);
        mNoticeAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.VERTICAL, false));
        // Gap between rows in dp, converted to pixels for the decoration.
        int decorationHeight = 8;
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dip2px(decorationHeight)));
        mRecyclerView.setAdapter(mNoticeAdapter);
        mRecyclerView.setLoadMoreListener(this);
    }

    /**
     * Left empty because the first load is started from onSelected instead.
     */
    @Override
    protected void loadNetData() {

    }


    private void beginRefresh() {
        page = 1;
        getNotice(page);
    }

    /**
     * The parameter is the page this request asked for; the callbacks compare it with the field,
     * which may have moved on since.
     */
    private void getNotice(final int page) {
        addRequest(RequestManager.get().getNotice(page,new OnHttpResultHandler<NoticeModel>(){

            @Override
            public void onSuccess(NoticeModel response) {
                if (isFragmentDetach()) {
                    return;
                }
                showMsgListData(response.rows);
            }

            @Override
            public void onError(int code, String message) {
                if (isFragmentDetach()) {
                    return;
                }
                // Undo the load-more increment only if no later call changed the counter. Example:
                // page 1 is loaded, loadMore asks for 2 and fails while the field is still 2, so
                // the field drops back to 1; if a refresh had reset it to 1 first, nothing
                // changes.
                if (page > 1 && PYMyNoticeListFragment.this.page == page) {
                    PYMyNoticeListFragment.this.page--;
                }
                onHttpError(code, message);
            }

            @Override
            public void onFinish() {
                if (isFragmentDetach()) {
                    return;
                }
                // Runs after both success and error, so the pull header always stops; the empty
                // view is attached once, after the first request ends.
                mPtrFrame.refreshComplete();
                if (mRecyclerView.getEmptyView() == null) {
                    View emptyView = rootView.findViewById(android.R.id.empty);
                    mRecyclerView.setEmptyView(emptyView);
                }
            }
        }));
    }

    private void showMsgListData(List<NoticeModel.RowsEntity> data) {
        // Page 1 replaces the list and later pages append; a null or empty page 1 leaves the list
        // empty.
        if (page == 1) {
            mListMsg.clear();
        }
        // Only a non-empty page touches the rows and the load-more state. Example: 10 rows keep
        // load-more on, 7 rows turn it off.
        if (data != null && data.size() > 0) {
            formatListContent(data);
            mListMsg.addAll(data);
            // a short page means there is nothing more to load
            mRecyclerView.setLoadMoreEnable(data.size() < 10 ? false : true);
        }
        if (mNoticeAdapter != null) {
            mNoticeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills each row's formatContent with CONTENT stripped of HTML tags, changing the entities in
     * place before they are added to the list.
     */
    private void formatListContent(List<NoticeModel.RowsEntity> data) {
        for (NoticeModel.RowsEntity msgEntity : data) {
            msgEntity.formatContent = StringUtil.htmlRemoveTag(msgEntity.CONTENT);
        }
    }


    @Override
    public void onItemClick(int position, int viewType, NoticeModel.RowsEntity entity) {
        // A null row opens nothing; otherwise the detail screen gets the row's TITLE, CONTENT and
        // PUBDATE4 values.
        if (entity == null) {
            return;
        }
        LogHelper.trace(mListMsg.get(position).CONTENT);
        NoticeManager.jumpFundNoticeDetailView(getLifecycleActivity(),entity.TITLE, entity.CONTENT, entity.PUBDATE4);
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests under TAG once the views are torn down.
        cancelRequest(TAG);
    }

    @Override
    public void loadMore() {
        // The page number is increased before the request and is rolled back if it fails.
        page++;
        getNotice(page);
    }

    @Override
    protected void onSelected() {
        if (!inited) {
            inited = true;
            // The first selection waits 100 ms, then autoRefresh shows the header and runs
            // onRefreshBegin, which loads page 1.
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh();
                }
            }, 100L);
        }
    }

    @Override
    protected void onUnSelected() {

    }
}
