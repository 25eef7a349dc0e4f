/*
 * Shows the signed-in user's message list as a paged list with pull-to-refresh, and keeps the read
 * markers in step with the detail screen. A refresh resets page to 1, and scrolling to the end
 * asks for the next page. Both go through getMyMsg, whose rows end up in mListMsg, the list the
 * adapter renders. The first load starts when the fragment is first selected or after a login, by
 * triggering the refresh header. Tapping a row opens the detail activity and remembers the row, so
 * a later EventBus event can mark that row, or every row, as read.
 */
package com.belvitix.fund.activity.me.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BasePageFragment;
import com.belvitix.fund.activity.me.PYMyMsgActivity;
import com.belvitix.fund.adapter.MyMsgAdapter;
import com.belvitix.fund.eventbus.BaseEvent;
import com.belvitix.fund.eventbus.MsgListIconBaseEvent;
import com.belvitix.fund.model.MyMessageModel;
import com.belvitix.fund.model.StatusModel;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.recycleview.SpaceItemDecoration;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.ui.utils.DisplayUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PYMyMsgListFragment extends BasePageFragment implements MyMsgAdapter.OnItemClickListener, LoadMoreRecycleView.OnLoadMoreListener {

    /**
     * Changed in place and then followed by notifyDataSetChanged; the adapter is given this same
     * list instance in initViews.
     */
    private List<MyMessageModel.RowsEntity> mListMsg;
    private MyMsgAdapter mMyMessageAdapter;
    @BindView(R.id.rv_my_msg)
    LoadMoreRecycleView mRecyclerView;
    @BindView(R.id.ptr_my_msg)
    PtrClassicFrameLayout mPtrFrame;

    /**
     * Last page requested, counting from 1; beginRefresh resets it, and loadMore raises it before
     * the request.
     */
    private int page = 1;
    /**
     * Adapter position of the row last tapped; onEvent uses it to update only that row's read
     * icon.
     */
    private int item_pos;
    /**
     * Guards onSelected so the automatic first refresh runs only once per fragment instance.
     */
    private boolean inited = false;

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        super.onLoginSuccess(userInfo);
        // Waits 100 ms and checks the fragment is still attached before auto-refreshing. The
        // refresh reaches onRefreshBegin and reloads page 1 for the newly signed-in user.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFragmentDetach()) return;
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 100);
    }

    @Override
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list cannot scroll further up, so pulling down
                // in the middle of the list scrolls it instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rootView.findViewById(R.id.rv_my_msg), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                beginRefresh();
            }
        });
        mListMsg = new ArrayList<>();
        mMyMessageAdapter = new MyMsgAdapter(getLifecycleActivity(), mRecyclerView, mListMsg);
        mMyMessageAdapter.setOnItemClickListener(this);
        mMyMessageAdapter.setOnIconChangeListener(new MyMsgAdapter.OnIconChangeListener() {
            @Override
            public void onIconChange(boolean isRead) {
                FragmentActivity activity = getLifecycleActivity();
                // Only when isRead is true: the badge is hidden if the host is PYMyMsgActivity,
                // and the all-read event is posted whatever the host.
                if (isRead && activity instanceof PYMyMsgActivity) {
                    ((PYMyMsgActivity) activity).hideBadgeView();
                }
                if (isRead) {
                    RnEventManager.postMyMessageAllRead();
                }
            }
        });
        // Vertical list with 8 dp, converted to pixels, between items.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dip2px(8)));
        mRecyclerView.setAdapter(mMyMessageAdapter);
        mRecyclerView.setLoadMoreListener(this);
    }

    /**
     * A refresh always restarts from the first page, and showMsgListData then drops the old rows
     * because page is 1.
     */
    private void beginRefresh() {
        page = 1;
        getMyMsg(page);
    }

    /**
     * toPage is captured so a failure can tell whether page still points at the page this request
     * asked for.
     */
    private void getMyMsg(final int toPage) {
        addRequest(RequestManager.get().getMyMessage(toPage, new OnHttpResultHandler<MyMessageModel>() {
            @Override
            public void onSuccess(MyMessageModel data) {
                if (isFragmentDetach()) return;
                showMsgListData(data.rows);
            }

            @Override
            public void onError(int code, String error) {
                // Only a failed load-more whose page is still current is rolled back. If loadMore
                // moved page from 2 to 3 and page 3 fails, page goes back to 2, so the next
                // load-more asks for 3 again. A failed first page, or a page already reset to 1 by
                // a refresh, is left alone.
                if (toPage > 1 && page == toPage) page--;
                if (isFragmentDetach()) return;
                onHttpError(code, error);
            }

            @Override
            public void onFinish() {
                if (isFragmentDetach()) return;
                mPtrFrame.refreshComplete();
                // The empty view is attached only once the first response has finished, so the
                // placeholder does not show while the first load is running.
                if (mRecyclerView.getEmptyView() == null) {
                    View empty = rootView.findViewById(android.R.id.empty);
                    mRecyclerView.setEmptyView(empty);
                }
            }
        }));
    }

    /**
     * Uses the field page, not the page of the request, to choose between replacing and appending.
     */
    private void showMsgListData(List<MyMessageModel.RowsEntity> listData) {
        if (page == 1) {
            mListMsg.clear();
        }
        if (listData != null && listData.size() > 0) {
            formatListContent(listData);
            mListMsg.addAll(listData);
            // A page with fewer than 10 rows counts as the last one: 7 rows turn load-more off, 10
            // keep it on. A null or empty page leaves the load-more state unchanged, and the list
            // is only cleared when page is 1.
            mRecyclerView.setLoadMoreEnable(listData.size() < 10 ? false : true);
        }
        if (mMyMessageAdapter != null) {
            mMyMessageAdapter.notifyDataSetChanged();
        }
    }

    private void formatListContent(List<MyMessageModel.RowsEntity> listData){
        for(MyMessageModel.RowsEntity entity : listData){
            // Stores a copy of CONTENT with the tags removed in formatContent, leaving CONTENT
            // itself unchanged.
            entity.formatContent = StringUtil.htmlRemoveTag(entity.CONTENT);
        }
    }

    @Override
    public void onItemClick(int pos, int id) {
        // Remembered so that onEvent can later update this row's icon.
        item_pos = pos;
        Intent intent = new Intent(getLifecycleActivity(), PYMyMsgNoticeDetailActivity.class);
        // Type 1 makes PYMyMsgNoticeDetailActivity show the message detail fragment for this id.
        intent.putExtra("type", 1);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
        if (event instanceof MsgListIconBaseEvent) {
            MsgListIconBaseEvent iconBaseEvent = (MsgListIconBaseEvent) event;
            // Null, empty or any value other than "all" (compared case-insensitively) updates only
            // the last tapped row. "all" or "ALL" asks the server to mark everything read.
            if (TextUtils.isEmpty(iconBaseEvent.mString) || !iconBaseEvent.mString.toLowerCase().equals("all")) {
                mMyMessageAdapter.updateIcon(item_pos);
            } else {
                changeReadState();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the requests registered through addRequest when the view goes away.
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so events reach the fragment for its whole
        // lifetime, including while its view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void changeReadState() {
        // Sends the "All" status change. The icons are updated only on success; a failure leaves
        // them as they were.
        addRequest(RequestManager.get().changeStatus("All", new OnHttpResultHandler<StatusModel>() {
            @Override
            public void onSuccess(StatusModel data) {
                mMyMessageAdapter.updateAllIcon();
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onFinish() {
            }
        }));
    }

    @Override
    public void loadMore() {
        // Incremented before the request, and rolled back if the request fails.
        page++;
        getMyMsg(page);
    }

    @Override
    protected void loadNetData() {

    }

    @Override
    protected void onSelected() {
        // Only the first selection starts the delayed auto-refresh; later selections keep the list
        // already loaded.
        if (!inited) {
            inited = true;
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFragmentDetach()) return;
                    if (mPtrFrame != null) {
                        mPtrFrame.autoRefresh();
                    }
                }
            }, 100);
        }
    }

    @Override
    protected void onUnSelected() {

    }
}
