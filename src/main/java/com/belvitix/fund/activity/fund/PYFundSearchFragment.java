/*
 * Runs the fund search screen. Typing is debounced by 500 ms, and non-empty text starts a page-1
 * server search whose results fill a load-more list; empty text shows the hot-keyword and history
 * panel again. Hot keywords come from one request at setup. The history is a queue, held to five
 * entries on each add, stored in settings as a comma-joined string; it is parsed at startup and
 * rewritten on every change. mSearchFundsPageNum is shared by the text watcher, the keyboard
 * search action and load-more, and search() reads it again when a response arrives.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.adapter.SearchFundAdapter;
import com.belvitix.fund.eventbus.UpdateCollectionListEvent;
import com.belvitix.fund.model.FundSearchHotKey;
import com.belvitix.fund.model.FundSearchItem;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.PYSearchEditText;
import com.belvitix.fund.widget.recycleview.LinearLayoutColorDivider;
import com.belvitix.lib.helper.rx.ObserverAdapter;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.net.retrofit.FragmentEvent;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.widget.flowlayout.FlowLayout;
import com.belvitix.ui.widget.flowlayout.TagAdapter;
import com.belvitix.ui.widget.flowlayout.TagFlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * 根据名字或 ID 搜索基金
 */

public class PYFundSearchFragment extends BaseFundFragment {

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rcv_list)
    LoadMoreRecycleView mLoadMoreRecycleView;
    @BindView(R.id.search_flowlayout)
    TagFlowLayout mSearchFlowLayout;
    @BindView(R.id.tv_search_hot)
    TextView mTvSearchHot;
    @BindView(R.id.ll_search_hot_key)
    LinearLayout llSearchHotKeyLayout;
    @BindView(R.id.ll_search_key_word)
    LinearLayout llSearchKeyWordLayout;
    @BindView(R.id.tv_clear_key_word_history)
    TextView tvClearKeyWordHistory;
    @BindView(R.id.ll_search_key_word_history)
    LinearLayout llSearchKeyWordHistory;

    @BindView(R.id.ed_search)
    PYSearchEditText mEdSearch;
    @BindView(android.R.id.empty)
    TextView mTvEmpty;

    /**
     * 1-based page index. It is reset to 1 for a new keyword, incremented by load-more, and sent
     * by search() with a page size of 10.
     */
    private int mSearchFundsPageNum = 1;
    private SearchFundAdapter mSearchFundAdapter;

    private List<FundSearchHotKey> mSearchFlowList;
    /**
     * The oldest keyword sits at the head and the newest at the tail. The display reverses a copy,
     * so the newest shows first.
     */
    private Queue<String> mSearchKeyWordHistoryQueue;// 搜索关键字历史记录
    /**
     * Text of the last search that succeeded. The search action uses it to skip a repeat request,
     * and it is reset to "" when the input is emptied.
     */
    private String mCurrentSearchedText = "";

    public static PYFundSearchFragment newInstance() {
        return new PYFundSearchFragment();
    }

    @Override
    protected void onNoArguments() {
        // ignore
    }

    @Override
    protected void loadNetData() {
        // ignore
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_search;
    }

    @Override
    protected void onGetArguments(Bundle arguments) {
        // ignore
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initViews() {
        final Context context = getContext();

        // initListView runs before setupSearchEvent because the text handler and search() use the
        // adapter and list it creates. The history queue is built first so that addSearchKeyWord
        // finds it non-null.
        loadHotKeyData();
        initSearchKeyWordHistory();
        initListView(context);
        setupSearchEvent();
        // Posting defers the keyboard request until the edit text has processed its queued work,
        // rather than opening it during setup.
        mEdSearch.post(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtil.open(mEdSearch);
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.tv_clear_key_word_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                back();
                break;
            case R.id.tv_clear_key_word_history:
                // Clearing empties the queue, redraws the panel (which hides the history section),
                // and saves null, which writes an empty string.
                KeyBoardUtil.close(getLifecycleActivity());
                mSearchKeyWordHistoryQueue.clear();
                setupSearchKeyWordHistoryContainer(getContext(), mSearchKeyWordHistoryQueue);
                saveSearchKeyWords(null);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // 初始化热门搜索数据
    private void initFlowLayout() {
        // Tapping a hot keyword only sets the text with the cursor at the end. The debounced text
        // watcher then runs the search, and the keyword is not added to history.
        mSearchFlowLayout.setAdapter(new TagAdapter<FundSearchHotKey>(mSearchFlowList) {
            @Override
            public View getView(FlowLayout parent, int position, final FundSearchHotKey hotKey) {
                TextView tv = (TextView) LayoutInflater.from(
                        getLifecycleActivity()).inflate(R.layout.layout_fund_search_flow_item, mSearchFlowLayout, false);
                tv.setText(hotKey.getKEY_WORD());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mEdSearch.setText(hotKey.getKEY_WORD());
                        mEdSearch.setSelection(hotKey.getKEY_WORD().length());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return tv;
            }
        });
    }

    // 初始化搜索关键字历史
    private void initSearchKeyWordHistory() {
        // Builds the in-memory queue from the stored string. Later changes write it back through
        // saveSearchKeyWords.
        mSearchKeyWordHistoryQueue = parseSearchKeyWords();
        setupSearchKeyWordHistoryContainer(getContext(), mSearchKeyWordHistoryQueue);
    }

    // 加载热门搜索数据
    private void loadHotKeyData() {
        addRequest(RequestManager.get().getFundSearchHotKey(new OnHttpResultHandler<List<FundSearchHotKey>>() {
            @Override
            public void onSuccess(List<FundSearchHotKey> response) {
                // A null or empty list hides the hot section. Otherwise the list replaces
                // mSearchFlowList, and the tag adapter is rebuilt over it.
                if (response == null || response.size() <= 0) {
                    llSearchHotKeyLayout.setVisibility(View.GONE);
                } else {
                    mSearchFlowList = response;
                    initFlowLayout();
                    llSearchHotKeyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Errors are forwarded only while the fragment is still attached.
                if (!isFragmentDetach()) {
                    PYFundSearchFragment.this.onHttpError(errorCode, errorMessage);
                }
            }

            @Override
            public void onFinish() {
            }
        }));
    }

    // 将搜索关键字历史放入容器
    private void setupSearchKeyWordHistoryContainer(Context context, Queue<String> keyWordQueue) {
        // Each call rebuilds the whole section: it removes every row, then inflates one row per
        // keyword.
        llSearchKeyWordHistory.removeAllViews();
        if (keyWordQueue.isEmpty()) {
            llSearchKeyWordLayout.setVisibility(View.GONE);
        } else {
            llSearchKeyWordLayout.setVisibility(View.VISIBLE);
            // A copy is reversed so the queue keeps its oldest-first order. For example, a queue
            // of a, b, c is shown as c, b, a.
            List<String> siftQueueArrayList = new ArrayList<>(keyWordQueue);
            Collections.reverse(siftQueueArrayList);
            for (final String keyWord : siftQueueArrayList) {
                View inflate = View.inflate(context, R.layout.item_search_key_word, null);
                TextView tvKeyWord = (TextView) inflate.findViewById(R.id.tv_key_word);
                tvKeyWord.setText(keyWord);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting the text triggers the debounced search. One second later the
                        // keyword is moved to the newest history slot, unless the fragment's view
                        // is gone by then.
                        mEdSearch.setText(keyWord);
                        mEdSearch.setSelection(keyWord.length());
                        mEdSearch.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() == null) {
                                    return;
                                }
                                addSearchKeyWord(keyWord);
                            }
                        }, 1000);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                llSearchKeyWordHistory.addView(inflate);
            }
        }
    }

    // 初始化搜索列表
    private void initListView(Context context) {
        // The empty label starts hidden and is shown only when a page-1 search returns nothing.
        mTvEmpty.setVisibility(View.GONE);
        mSearchFundAdapter = new SearchFundAdapter(context, mLoadMoreRecycleView, new ArrayList<FundSearchItem>(), new SearchFundAdapter.OnListItemClickListener() {
            @Override
            public void onItemClicked(FundSearchItem item) {
                // Items without a URL open the native detail page by fund code. Items with a URL
                // open it in the web view.
                if (TextUtils.isEmpty(item.getUrl())) {
                    // item.getUrl() 为空，跳原生基金详情页
                    ActivityLauncher.startToPYFundDetailActivity(getLifecycleActivity(), item.getFund_code());
                } else {
                    // item.getUrl() 不为空，走活动链接
                    PYWebViewLauncher.getRouter(getLifecycleActivity())
                            .setUrl(item.getUrl())
                            .start();
                }
            }
        });

        mSearchFundAdapter.setOnAddClickListener(new SearchFundAdapter.OnAddClickListener() {
            @Override
            public void onAddClickListener(final FundSearchItem item, final int position) {
                // After a successful collect, this posts an event so collection lists refresh,
                // toasts the server's result string, marks the item as collected with "1", and
                // redraws only that row.
                Request<String> request = RequestManager.get().collectFund(item.getFund_code(),
                        new BaseFragment.SimpleResponseListenerProxy<String>() {
                            @Override
                            public void onSuccess(String result) {
                                EventBusUtil.post(new UpdateCollectionListEvent());
                                UIHelper.toast(result);
                                item.setCollectionStatus("1");
                                mSearchFundAdapter.notifyItemChanged(position);
                            }
                        });
                addRequest(request, true);
            }
        });
        mLoadMoreRecycleView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        mLoadMoreRecycleView.setAdapter(mSearchFundAdapter);
        mLoadMoreRecycleView.addItemDecoration(new LinearLayoutColorDivider(getResources(),
                R.color.color_divider, R.dimen.divider_height, LinearLayoutManager.VERTICAL,
                R.dimen.divider_margin, R.dimen.divider_margin));
        // Load-more searches the current raw edit text, which is not trimmed the way the watcher
        // trims it, using the incremented page.
        mLoadMoreRecycleView.setLoadMoreListener(new LoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mSearchFundsPageNum++;
                search(String.valueOf(mEdSearch.getText()));
            }
        });
    }

    // 设置搜索事件
    private void setupSearchEvent() {
        // skip(1) drops the event RxTextView emits for the initial text on subscribe. The debounce
        // means quickly typing "abc" yields one emission for "abc". The stream is disposed when
        // the view is destroyed, and results are observed on the main thread because onNext
        // changes views.
        RxTextView.textChangeEvents(mEdSearch)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<TextViewTextChangeEvent, String>() {
                    @Override
                    public String apply(TextViewTextChangeEvent textViewTextChangeEvent) throws Exception {
                        return textViewTextChangeEvent.text().toString().trim();
                    }
                })
                .compose(PYFundSearchFragment.this.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.computation())
                .subscribe(new ObserverAdapter<String>() {
                    @Override
                    public void onNext(String text) {
                        // The list and empty label are hidden on every change, and a successful
                        // search shows them again.
                        mLoadMoreRecycleView.setVisibility(View.GONE);
                        mTvEmpty.setVisibility(View.GONE);
                        // Whitespace-only input trims to empty, so it shows the panel instead of
                        // searching.
                        if (TextUtils.isEmpty(text)) {
                            mCurrentSearchedText = "";
                            llContent.setVisibility(View.VISIBLE);// 显示热门搜索和搜索历史列表
                        } else {
                            llContent.setVisibility(View.GONE);
                            LogHelper.trace(16, TAG, "正在搜索关键字：" + text);
                            mSearchFundsPageNum = 1;
                            search(text);
                        }
                    }
                });
        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This reads the raw, untrimmed text, unlike the watcher.
                String text = String.valueOf(mEdSearch.getText());
                if (TextUtils.isEmpty(text)) {
                    mCurrentSearchedText = "";
                    UIHelper.toast("请输入要搜索的内容");
                    return true;
                }
                KeyBoardUtil.close(getLifecycleActivity());
                //点击搜索按键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    addSearchKeyWord(text);
                    // Text equal to the last successful search is still moved to the top of
                    // history, but no new request is sent.
                    if (text.equals(mCurrentSearchedText)) {
                        LogHelper.trace(TAG, "当前已经调用接口成功搜索了字符串：" + text);
                    } else {
                        mSearchFundsPageNum = 1;
                        search(text);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    // 根据关键字搜索基金
    private void search(final String text) {
        addRequest(RequestManager.get().searchFund(mSearchFundsPageNum, 10, text, new OnHttpResultHandler<List<FundSearchItem>>() {
            @Override
            public void onSuccess(List<FundSearchItem> response) {
                // The searched text is recorded only on success, so a failed search can be retried
                // with the same text.
                mCurrentSearchedText = text;
                // Page 1 clears earlier results before appending. Later pages append to the list.
                if (mSearchFundsPageNum == 1) {
                    mSearchFundAdapter.clearList();
                }
                llContent.setVisibility(View.GONE);
                mLoadMoreRecycleView.setVisibility(View.VISIBLE);
                mSearchFundAdapter.addData(response, text);
                // An empty page disables load-more and, on page 1, shows the empty label. A page
                // of 10 or more keeps load-more enabled, while fewer disables it; for example, 7
                // results mean no further pages.
                if (response == null || response.size() <= 0) {
                    mLoadMoreRecycleView.setLoadMoreEnable(false);
                    if (1 == mSearchFundsPageNum) {// 没有搜索到符合条件的结果
                        mTvEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTvEmpty.setVisibility(View.GONE);
                    mLoadMoreRecycleView.setLoadMoreEnable(response.size() >= 10);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!isFragmentDetach()) {
                    PYFundSearchFragment.this.onHttpError(errorCode, errorMessage);
                }
            }

            @Override
            public void onFinish() {
            }
        }));
    }

    @Override
    public void onDestroy() {
        // The keyboard is closed through the edit text before the base class tears down.
        KeyBoardUtil.close(mEdSearch);
        super.onDestroy();
    }

    /**
     * Removes any exact, case-sensitive duplicate, then drops the oldest entry if five remain,
     * then appends. For example, adding c to a,b,c,d,e gives a,b,d,e,c with nothing polled; then
     * adding f gives b,d,e,c,f.
     */
    private void addSearchKeyWord(String originKeyWord) {
        if (mSearchKeyWordHistoryQueue != null && !TextUtils.isEmpty(originKeyWord)) {
            final String newKeyWord = originKeyWord;
            // 去重
            Iterator<String> iterator = mSearchKeyWordHistoryQueue.iterator();
            while (iterator.hasNext()) {
                String keyWord = iterator.next();
                if (newKeyWord.equals(keyWord)) {
                    iterator.remove();
                }
            }
            // 处理容量
            if (mSearchKeyWordHistoryQueue.size() >= 5) { // 满了
                mSearchKeyWordHistoryQueue.poll();//移除第一个历史记录
            }
            mSearchKeyWordHistoryQueue.offer(newKeyWord);
            saveSearchKeyWords(mSearchKeyWordHistoryQueue);//将新的队列保存入sp
            setupSearchKeyWordHistoryContainer(getContext(), mSearchKeyWordHistoryQueue);//将新的队列显示出来
        }
    }

    private void saveSearchKeyWords(Queue<String> SearchKeyWordQueue) {
        // Each entry is trimmed and followed by a comma, so a, b is saved as "a,b,". A null or
        // empty queue saves "", which clears the stored history. A keyword containing a comma
        // comes back as separate entries.
        StringBuilder sb = new StringBuilder();
        if (SearchKeyWordQueue != null && SearchKeyWordQueue.size() > 0) {
            for (String item : SearchKeyWordQueue) {
                sb.append(item.trim()).append(",");
            }
        }
        String keyWordStr = sb.toString();
        LogHelper.trace(TAG, "保存搜索关键字：" + keyWordStr);
        SettingUtil.setSearchKeyWords(keyWordStr);
    }

    /**
     * 解析sp中保存的搜索关键字历史列表
     */
    private Queue<String> parseSearchKeyWords() {
        Queue<String> keyWordQueue = new LinkedList<>();
        String keyWordStr = SettingUtil.getSearchKeyWords();
        if (TextUtils.isEmpty(keyWordStr)) {
            return keyWordQueue;
        }
        // split drops trailing empty strings, so "," yields zero pieces. Blank pieces are skipped
        // below.
        String[] keyWordArray = keyWordStr.split(",");
        if (keyWordArray.length == 0) {
            return keyWordQueue;
        }
        for (String keyWord : keyWordArray) {
            String siftKeyWord = keyWord.trim();
            if (!TextUtils.isEmpty(siftKeyWord)) {
                keyWordQueue.offer(siftKeyWord);
            }
        }
        LogHelper.trace(TAG, "解析搜索关键字：" + keyWordQueue);
        return keyWordQueue;
    }
}
