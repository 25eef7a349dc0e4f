/*
 * Shows a paged list of income records for one of two account kinds, chosen by the integer type
 * argument (1 or 2), but only once the user has signed that kind's agreement; until then it shows
 * an agreement panel with an open button. initViews wires the list, the sticky date header and
 * pull-to-refresh, then initData either starts an automatic refresh or fills the agreement panel.
 * Refresh and load-more both go through loadRecords, which uses a Retrofit call for type 2 and a
 * request object for type 1. Both paths end in onLoadListComplete, which reads the shared page
 * counter to decide whether to replace or append to the details list that the adapter also holds.
 * Signing an agreement sets the matching MyIncome flag locally and reruns initData, which switches
 * the screen to the list.
 */
package com.belvitix.fund.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.IncomeRecord;
import com.belvitix.fund.model.MyIncome;
import com.belvitix.fund.model.YmbCommissionRecord;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.newrequest.GrantRecordRequest;
import com.belvitix.fund.net.http.newrequest.SignAgreementRequest;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.TillPlusApi;
import com.belvitix.fund.net.http.retrofit.model.ListData;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.FormatUtils;
import com.belvitix.fund.util.PDFUtil;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.TitleRecyclerViewHelper;
import com.belvitix.fund.widget.popup.PopupSmsCode;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MyIncomeFragment extends BaseFragment {
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.lrv_list)
    LoadMoreRecycleView listView;
    @BindView(R.id.tv_day)
    TextView tvTitle;
    @BindView(R.id.tv_agree_title)
    TextView tvAgreeTitle;
    @BindView(R.id.tv_agree_content)
    TextView tvAgreeContent;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.ll_agree)
    View llAgree;

    private RecycleListAdapter mAdapter;
    /**
     * Backing list shared by reference with mAdapter. onLoadListComplete changes it in place and
     * then notifies the adapter, so it must not be reassigned after initViews.
     */
    private ArrayList<IncomeRecord> details;
    /**
     * Only the values 2 and 1 have branches in this class. The constructor defaults it to 2, and
     * onAttach overwrites it when arguments exist.
     */
    private int type;

    /**
     * Source of the agreement flags, the institution names and the phone number. checkAgree,
     * initAgreeContent and onOpenClicked dereference it without a null check, so a fragment built
     * without the income argument would throw there.
     */
    private MyIncome myIncome;

    private PopupSmsCode popupSmsCode;
    private TitleRecyclerViewHelper helper;

    /**
     * 1-based page index shared by refresh, load-more and the response handlers. Page 1 means the
     * next result replaces the list, and any higher page appends to it. The type 2 call and the
     * load-more check both use a page size of 20.
     */
    private int page = 1;
    /**
     * The helper calls this when the sticky header should change. It shows the formatted date of
     * the record at that position, which is the same key the adapter uses to group rows.
     */
    private TitleRecyclerViewHelper.ListTitleListener titleListener = new TitleRecyclerViewHelper.ListTitleListener() {
        @Override
        public void titleChange(int position) {
            if (mAdapter != null) {
                String data = mAdapter.getTitle(position);
                tvTitle.setText(FormatUtils.formatDate(data));
            }
        }
    };

    /**
     * Packs type and income into the arguments bundle so they are kept when the fragment is
     * re-created; onAttach reads them back.
     */
    public static MyIncomeFragment newInstance(int type, MyIncome myIncome) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putParcelable("income", myIncome);

        MyIncomeFragment fragment = new MyIncomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MyIncomeFragment() {
        type = 2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments, type keeps the constructor default of 2 and myIncome stays null.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            myIncome = getArguments().getParcelable("income");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // helper is only assigned in initViews, so it is null if the views were never built.
        if (helper != null) {
            helper.destroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myincome;
    }

    @Override
    protected void initViews() {
        // details must exist before the adapter is built, because the adapter keeps this same list
        // instance.
        details = new ArrayList<>();
        mAdapter = new RecycleListAdapter(getLifecycleActivity(), listView, details);
        listView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), RecyclerView.VERTICAL, false));
        listView.setAdapter(mAdapter);
        listView.setLoadMoreListener(new LoadMoreRecycleView.OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // page is advanced before the request and rolled back when the request fails, so
                // a failed load-more requests the same page again on the next attempt.
                page++;
                loadRecords();
            }
        });

        helper = new TitleRecyclerViewHelper();
        helper.setTopMargin(DisplayUtils.dip2px(12));
        // The helper follows listView scrolling and updates tvTitle through titleListener.
        helper.bind(listView, tvTitle, titleListener);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when listView cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView,
                        header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes onLoadListComplete clear the old rows before adding
                // the new ones.
                page = 1;
                loadRecords();
            }
        });

        // Runs after all the wiring, so autoRefresh finds the PtrHandler already set and calls
        // onRefreshBegin.
        initData();
    }

    /**
     * Chooses between the list and the agreement panel. It also runs again after a successful
     * sign-up, when the local flag has just been set and checkAgree now passes.
     */
    private void initData() {
        if (checkAgree()) {
            mPtrFrame.autoRefresh();
        } else {
            initAgreeContent();
        }
    }

    /**
     * Sets the visibility of the agreement panel and the refresh frame as a side effect, and
     * returns whether the list may load. Type 2 reads isYMAgree and type 1 reads isAgree. Any
     * other type leaves both views as they are and returns false.
     */
    private boolean checkAgree() {
        if (type == 2) {
            if (myIncome.isYMAgree()) {
                llAgree.setVisibility(View.GONE);
                mPtrFrame.setVisibility(View.VISIBLE);
                return true;
            } else {
                llAgree.setVisibility(View.VISIBLE);
                mPtrFrame.setVisibility(View.GONE);
                return false;
            }
        } else if (type == 1) {
            if (myIncome.isAgree()) {
                llAgree.setVisibility(View.GONE);
                mPtrFrame.setVisibility(View.VISIBLE);
                return true;
            } else {
                llAgree.setVisibility(View.VISIBLE);
                mPtrFrame.setVisibility(View.GONE);
                return false;
            }
        }
        return false;
    }

    /**
     * Fills the agreement panel: the title depends on type, and the content template receives the
     * institution names joined with 、 inside full-width parentheses. For example, names A and B
     * give （A、B）. A null or empty list passes an empty string to the template.
     */
    private void initAgreeContent() {
        if (type == 2) {
            tvAgreeTitle.setText(R.string.open_qg_plus_title);
        } else if (type == 1) {
            tvAgreeTitle.setText(R.string.open_qg_title);
        }

        List<MyIncome.Inst_Info> inst_info = myIncome.getINST_INFO();
        StringBuilder content = new StringBuilder();
        if (inst_info != null && inst_info.size() > 0) {
            content.append("（");
            int size = inst_info.size();
            for (int i = 0; i < size; i++) {
                if (i != 0) {
                    content.append("、");
                }
                content.append(inst_info.get(i).getINST_NAME());
            }
            content.append("）");
        }
        tvAgreeContent.setText(getString(R.string.open_qg_content, content.toString()));

        // Only the bracketed agreement part of the text is colored and clickable. Tapping it opens
        // the PDF for this type, built from the public URL base. For a type other than 1 or 2, url
        // and title are still null when passed to openPDF.
        MultiSpanUtil.create("查看《相关协议》")
                .append("《相关协议》").setTextColorFromRes(R.color.common_blue)
                .setSpanClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = null;
                        String title = null;

                        if (type == 2) {
                            url = HttpUrlUtil.getPublicUrl() + "ContractTemplate/QGJDSGFWXY.pdf";
                            title = "开通e钱包";
                        } else if (type == 1) {
                            url = HttpUrlUtil.getPublicUrl() + "ContractTemplate/QJDSGFWXY.pdf";
                            title = "开通钱柜";
                        }
                        PDFUtil.openPDF(getLifecycleActivity(), url, title);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).into(tvAgreement);
    }

    /**
     * Type 2 needs an SMS code: the popup asks the server for a code and hands the entered code to
     * openQGPlus. Type 1 signs directly without a code.
     */
    @OnClick(R.id.tv_open)
    public void onOpenClicked() {
        if (type == 2) {
            // A new popup is built on each click and kept in popupSmsCode, so openQGPlus can
            // dismiss it after signing.
            popupSmsCode = new PopupSmsCode(getLifecycleActivity());
            popupSmsCode.setContent("请确认手机号码，获得短信验证码提交成功后，即可开通服务。");
            popupSmsCode.setPhone(myIncome.getPHONE_NUM());
            popupSmsCode.setTitle("开通服务");
            popupSmsCode.setListener(new PopupSmsCode.Listener() {
                @Override
                public void onGetCodeClicked() {
                    RetrofitClient.getRestful().create(TillPlusApi.class)
                            .sendPhoneCode(myIncome.getPHONE_NUM())
                            .compose(normalNetworkTrans())
                            .subscribe(new OnResponseListener<ObjectData>(getLoadingDialogHandler()) {
                                @Override
                                public void onNext(ObjectData baseResponse) {
                                    if (baseResponse != null) {
                                        UIHelper.toast(baseResponse.getErrorMessage());
                                    }

                                    // The countdown starts on any successful response, after any
                                    // server message is shown as a toast. A failure stops the
                                    // countdown instead.
                                    popupSmsCode.startCountDown();
                                }

                                @Override
                                public void onFailure(ApiException e, int code, String errorMsg) {
                                    UIHelper.toast(errorMsg);

                                    popupSmsCode.stopCountDown();
                                }
                            });
                }

                @Override
                public void onConfirmClicked(String smsCode) {
                    openQGPlus(smsCode);
                }
            });
            popupSmsCode.showPopupWindow(true);
        } else if (type == 1) {
            openQG();
        }
    }

    /**
     * Signs the type 1 agreement with no extra input. On success it sets IS_SIGN to 1 on the local
     * MyIncome and reruns initData, without fetching MyIncome again.
     */
    private void openQG() {
        SignAgreementRequest request = new SignAgreementRequest();
        request.setOnResponseListener(new SimpleResponseListener<String>() {
            @Override
            public void onSuccess(Request request, BaseResponse<String> response) {
                // Skips all UI work when isFragmentDetach reports true, so no views are touched
                // for a fragment that is gone.
                if (isFragmentDetach()) {
                    return;
                }

                if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                    UIHelper.toast(response.getMessage());
                }
                //设置成已开通
                myIncome.setIS_SIGN(1);
                initData();
            }
        });
        request.requestByPost();
    }

    /**
     * Signs the type 2 agreement with the entered SMS code. On success it dismisses the popup,
     * sets YM_IS_SIGN to 1 locally and reruns initData, which hides the agreement panel and starts
     * loading.
     */
    private void openQGPlus(String smsCode) {
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .signAgreementNew(smsCode)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData>() {
                    @Override
                    public void onNext(ObjectData data) {
                        if (isFragmentDetach()) {
                            return;
                        }

                        if (data != null) {
                            UIHelper.toast(data.getErrorMessage());
                        }

                        if (popupSmsCode != null) {
                            popupSmsCode.dismiss();
                        }

                        //设置成已开通
                        myIncome.setYM_IS_SIGN(1);
                        initData();
                    }
                });
    }

    @Override
    protected String getPageName() {
        if (type == 2) {
            return "我的收入-钱柜+";
        } else if (type == 1) {
            return "我的收入-钱柜";
        } else {
            return "我的收入";
        }
    }

    @Override
    protected void loadNetData() {
    }

    /**
     * Shared entry point for refresh and load-more. The request reads the current value of page,
     * so callers set page before calling.
     */
    private void loadRecords() {
        if (type == 2) {
            loadQGPRecords();
        } else if (type == 1) {
            loadQGRecords();
        }
    }

    /**
     * Loads type 2 records, 20 per page. Each row is converted to IncomeRecord before it goes into
     * the shared completion path.
     */
    private void loadQGPRecords() {
        RetrofitClient.getRestful().create(TillPlusApi.class)
                .getYmbCommissionRecord(page, 20)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ListData<YmbCommissionRecord>>() {
                    @Override
                    public void onNext(ListData<YmbCommissionRecord> data) {
                        if (data != null) {
                            onLoadQGPComplete(data.getRows());
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, int errorCode, String errorMsg) {
                        // Page 1 is never decremented, so a failed refresh leaves page at 1.
                        if (page > 1) page--;
                    }

                    // Cleanup after the request ends: it stops the refresh header and attaches the
                    // empty view after the first finished load. Because of the getEmptyView check,
                    // the empty view is attached once and cannot appear before the first response.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDlg();
                        if (mPtrFrame != null) {
                            mPtrFrame.refreshComplete();
                        }

                        if (listView != null && listView.getEmptyView() == null) {
                            View emptyView = rootView.findViewById(android.R.id.empty);
                            listView.setEmptyView(emptyView);
                        }
                    }
                });
    }

    /**
     * A null list is passed on as null, so onLoadListComplete hides the header title. An empty
     * list is passed on as an empty list.
     */
    private void onLoadQGPComplete(List<YmbCommissionRecord> list) {
        if (list != null) {
            List<IncomeRecord> data = new ArrayList<>();
            for (YmbCommissionRecord commissionRecord : list) {
                data.add(IncomeRecord.transform(commissionRecord));
            }
            onLoadListComplete(data);
        } else {
            onLoadListComplete(null);
        }
    }

    /**
     * Loads type 1 records through a request object. The response already holds IncomeRecord rows,
     * so no conversion is needed.
     */
    private void loadQGRecords() {
        GrantRecordRequest request = new GrantRecordRequest(page);
        request.setOnResponseListener(new SimpleResponseListener<IncomeRecord>() {
            @Override
            public void onSuccess(Request request, BaseResponse<IncomeRecord> response) {
                // A null response skips onLoadListComplete and leaves the list unchanged.
                if (isFragmentDetach() || response == null) {
                    return;
                }
                onLoadListComplete(response.getArrayData());
            }

            @Override
            public void onError(Request request, BaseResponse<IncomeRecord> response, int code, String error) {
                super.onError(request, response, code, error);
                if (page > 1) page--;
            }

            // Same cleanup as the type 2 onComplete, but skipped entirely when the fragment is
            // detached.
            @Override
            public void onFinish(Request request, BaseResponse<IncomeRecord> response) {
                if (isFragmentDetach()) {
                    return;
                }
                dismissLoadingDlg();
                if (mPtrFrame != null) {
                    mPtrFrame.refreshComplete();
                }

                if (listView != null && listView.getEmptyView() == null) {
                    View emptyView = rootView.findViewById(android.R.id.empty);
                    listView.setEmptyView(emptyView);
                }
            }
        });
        request.requestByPost();
    }

    /**
     * Merges one loaded page into details. Page 1 clears the rows and the header first, and later
     * pages append. Load-more stays enabled only after a full page: 20 rows enable it and 7 rows
     * disable it. On page 1 the header shows the first row's date unformatted, or it is hidden
     * when there are no rows. A null list hides the header and leaves load-more unchanged.
     */
    private void onLoadListComplete(List<IncomeRecord> list) {
        if (page == 1) {
            details.clear();
            tvTitle.setText(null);
        }

        if (list != null) {
            details.addAll(list);

            listView.setLoadMoreEnable(list.size() >= 20);

            if (page == 1) {
                if (details.size() > 0) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(mAdapter.getTitle(0));
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
            }
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // Notifies once, after all changes, so the adapter redraws from the final list.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the rows in details and groups them by their TRANSACTIONCFMDATE value. isItemShowTitle
     * and getTitle let TitleRecyclerViewHelper and the row views agree on where each date group
     * starts.
     */
    private static class RecycleListAdapter extends LoadMoreAdapter implements TitleRecyclerViewHelper.AdapterListener {

        private final LayoutInflater mLayoutInflater;
        /**
         * Same list instance as the fragment's details field, so the adapter sees every change the
         * fragment makes.
         */
        private final ArrayList<IncomeRecord> details;

        RecycleListAdapter(Context context, LoadMoreRecycleView mRecyclerView, ArrayList<IncomeRecord> details) {
            super(mRecyclerView);
            this.mLayoutInflater = LayoutInflater.from(context);
            this.details = details;
        }

        @Override
        public DefaultHolder onCreateViewHolder(ViewGroup parent) {
            return new ListViewHolder(mLayoutInflater.inflate(R.layout.layout_my_income_record, parent, false));
        }

        @Override
        public void onBindListViewHolder(DefaultHolder holder, int position) {
            ListViewHolder mHolder = (ListViewHolder) holder;

            IncomeRecord record = details.get(position);

            mHolder.tvTitle.setText(record.getGRANT_TYPE());

            // Positive shares get a leading plus sign, so a share of 12.5 gets "+" before its
            // formatted text. Zero and negative values are shown as formatted.
            String amount = DecimalUtil.format(record.getGRANT_SHARE());
            if (record.getGRANT_SHARE() > 0) {
                amount = "+" + amount;
            }
            mHolder.tvAmount.setText(amount);

            // The first row of each date group shows the day label. viewEmpty adds a gap above
            // every group except the one that starts at row 0.
            if (isItemShowTitle(position)) {
                String day = getTitle(position);
                mHolder.tvDay.setVisibility(View.VISIBLE);
                mHolder.tvDay.setText(FormatUtils.formatDate(day));
                if (position == 0) {
                    mHolder.viewEmpty.setVisibility(View.GONE);
                } else {
                    mHolder.viewEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                mHolder.tvDay.setVisibility(View.GONE);
                mHolder.viewEmpty.setVisibility(View.GONE);
            }
        }

        @Override
        public int getAdapterItemCount() {
            return details.size();
        }

        class ListViewHolder extends DefaultHolder {
            TextView tvTitle;
            TextView tvAmount;
            TextView tvDay;
            View viewEmpty;

            ListViewHolder(View itemView) {
                super(itemView);

                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
                tvDay = (TextView) itemView.findViewById(R.id.tv_day);
                viewEmpty = itemView.findViewById(R.id.view_empty);

                FontManager.get().setCustomFont(tvAmount);
            }
        }

        /**
         * Row 0 always starts a group. Any other row starts one only when its date differs from
         * the previous row's date. For example, dates A, A, B give true, false, true.
         */
        @Override
        public boolean isItemShowTitle(int position) {
            String content = getTitle(position);
            boolean enable = true;
            if (position != 0) { //第一个一定是title可见
                String last = getTitle(position - 1);
                if (content.equals(last)) {
                    enable = false;
                }
            }
            return enable;
        }

        /**
         * Returns the date key for a position, or null for a position at or past the end of
         * details.
         */
        String getTitle(int position) {
            if (position < details.size()) {
                IncomeRecord content = details.get(position);
                return content.getTRANSACTIONCFMDATE();
            }
            return null;
        }
    }
}
