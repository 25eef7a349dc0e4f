/*
 * Lists a user's first-level accounts, either all of them or only asset or loan entries, and
 * expands each row to show its second-level accounts. The UserAsset from the arguments fills the
 * list once the views exist, and each later WealthEvent runs the same filter again on the new
 * data. The asset and loan filters run on an io thread and return to the main thread, where the
 * adapter is updated and the empty view is set. Tapping a row flips the open flag stored on its
 * bean and rebinds that row. Tapping an editable child opens the modify screen, while other
 * children only show a toast.
 */
package com.belvitix.fund.activity.wealth;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.eventbus.WealthEvent;
import com.belvitix.fund.model.UserAsset;
import com.belvitix.fund.model.UserAssetDic;
import com.belvitix.fund.widget.recycleview.LinearLayoutColorDivider;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnBaseRecyclerViewItemClickListener;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.PYEmptyView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PYWealthModifyBaseFragment extends BaseFragment {
    /**
     * Chooses the filter in filterData: All shows every first-level account, Asset only those
     * whose module is "1", and Load only those whose module is "-1".
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FragmentType.All, FragmentType.Asset, FragmentType.Load})
    public @interface FragmentType {
        int All = 0;
        int Asset = 1;
        int Load = 2;
    }
    /**
     * The bundle keys written here are the ones onGetArguments reads back.
     */
    public static PYWealthModifyBaseFragment newInstance(@FragmentType int type, UserAsset userAsset) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", type);
        bundle.putParcelable("user_asset", userAsset);
        PYWealthModifyBaseFragment fragment = new PYWealthModifyBaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.rcv_list) RecyclerView mRecyclerView;
    @BindView(R.id.py_empty_view) PYEmptyView mPYEmptyView;
    private ListAdapter mListAdapter;
    private int fragmentType;
    private UserAsset mUserAsset;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wealth_list;
    }

    /**
     * A fragment created without arguments has no type or asset to show, so it closes itself.
     */
    @Override
    protected void onNoArguments() {
        super.onNoArguments();
        back();
    }

    @Override
    protected void onGetArguments(@NonNull Bundle bundle) {
        // getInt falls back to 0, so a bundle missing the type key shows all accounts.
        fragmentType = bundle.getInt("fragment_type");
        mUserAsset = bundle.getParcelable("user_asset");
    }

    @Override
    protected void initViews() {
        mListAdapter = new ListAdapter(getContext());
        // The open state lives on the bean, not in the adapter. notifyItemChanged rebinds only the
        // tapped row, and onBindData then shows the "-" sign and the child list.
        mListAdapter.setOnRecyclerViewItemClickListener(new OnBaseRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                UserAsset.FirstAccountlistBean firstAccountlistBean = (UserAsset.FirstAccountlistBean) o;
                firstAccountlistBean.setOpen(!firstAccountlistBean.isOpen());
                mListAdapter.notifyItemChanged(position);
            }
        });
        // Tells the RecyclerView that changes in adapter content do not alter its own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.color_divider,
                R.dimen.divider_height, LinearLayoutManager.VERTICAL, R.dimen.divider_margin));
        mRecyclerView.setAdapter(mListAdapter);
        mPYEmptyView.setEmptyText("暂无可统计数据");

        // The adapter must exist before this call, because filterData returns early without one.
        // The first fill uses the asset from the arguments.
        filterData(mUserAsset);

        // Event delivery starts only after the first fill has been requested; onDestroy
        // unregisters.
        EventBusUtil.register(this);
    }

    @Override
    protected void loadNetData() {

    }

    @Subscribe
    public void onEvent(WealthEvent event) {
        // Reuses the filter chosen at creation; the new asset replaces whatever the list shows.
        UserAsset userAsset = event.getUserAsset();
        filterData(userAsset);
    }

    private void filterData(UserAsset userAsset) {
        // Events received before initViews has built the adapter are dropped.
        if(mListAdapter == null) return;
        switch (fragmentType) {
            case FragmentType.All:
                filterAll(userAsset);
                break;
            case FragmentType.Asset:
                filterAsset(userAsset);
                break;
            case FragmentType.Load:
                filterLoan(userAsset);
                break;
            // An unknown type leaves the list and the empty view untouched.
            default:
                break;
        }
    }

    /**
     * Runs synchronously and hands the account list to the adapter unchanged, so the empty view
     * follows that list directly.
     */
    private void filterAll(UserAsset userAsset) {
        mListAdapter.updateData(userAsset.getFirstAccountlist());
        handleEmptyView(mRecyclerView, userAsset.getFirstAccountlist(), mPYEmptyView);
    }

    private void filterAsset(UserAsset userAsset) {
        // Keeps only accounts whose module equals "1"; for modules "1", "-1", "1" the adapter gets
        // two beans. A null module never matches, and an empty result still reaches
        // handleEmptyView.
        Observable.fromIterable(userAsset.getFirstAccountlist())
                .subscribeOn(Schedulers.io()).filter(new Predicate<UserAsset.FirstAccountlistBean>() {
                    @Override
                    public boolean test(UserAsset.FirstAccountlistBean firstAccountlistBean) throws Exception {
                        return "1".equals(firstAccountlistBean.getModule());
                    }
                }).toList()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<UserAsset.FirstAccountlistBean>>() {
            @Override
            public void accept(List<UserAsset.FirstAccountlistBean> firstAccountlistBeans) throws Exception {
                mListAdapter.updateData(firstAccountlistBeans);
                handleEmptyView(mRecyclerView, firstAccountlistBeans, mPYEmptyView);
            }
        });
    }

    private void filterLoan(UserAsset userAsset) {
        // Same pipeline as filterAsset but keeps module "-1"; beans with any other module, null
        // included, appear only under All.
        Observable.fromIterable(userAsset.getFirstAccountlist())
                .subscribeOn(Schedulers.io()).filter(new Predicate<UserAsset.FirstAccountlistBean>() {
                    @Override
                    public boolean test(UserAsset.FirstAccountlistBean firstAccountlistBean) throws Exception {
                        return "-1".equals(firstAccountlistBean.getModule());
                    }
                }).toList()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<UserAsset.FirstAccountlistBean>>() {
            @Override
            public void accept(List<UserAsset.FirstAccountlistBean> firstAccountlistBeans) throws Exception {
                mListAdapter.updateData(firstAccountlistBeans);
                handleEmptyView(mRecyclerView, firstAccountlistBeans, mPYEmptyView);
            }
        });
    }

    /**
     * Ends the event registration made in initViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Binds first-level accounts with a single view type and row layout; each holder builds its
     * child rows by hand.
     */
    static class ListAdapter extends BaseRecyclerViewAdapter<UserAsset.FirstAccountlistBean> {

        ListAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getViewType(int i, UserAsset.FirstAccountlistBean firstAccountlistBean) {
            return 0;
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_wealth_all;
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View rootView, int viewType) {
            return new ViewHolder(rootView, viewType);
        }

        class ViewHolder extends BaseRecyclerViewHolder<UserAsset.FirstAccountlistBean> {
            @BindView(R.id.tv_flag) TextView tvFlag;
            @BindView(R.id.tv_type) TextView tvType;
            @BindView(R.id.tv_amount) TextView tvAmount;
            @BindView(R.id.ll_second) LinearLayout llSecond;

            ViewHolder(View convertView, int viewType) {
                super(convertView, viewType);
                ButterKnife.bind(this, convertView);
            }

            /**
             * The row colour follows the module: "1" uses the positive colour and any other value
             * the negative one. The "+" set here is replaced by updateSelectedState, which runs
             * last and reflects the open flag.
             */
            @Override
            public void onBindData(final UserAsset.FirstAccountlistBean firstAccountlistBean, final int pos) {
                tvType.setText(firstAccountlistBean.getFirstAccountName());
                tvAmount.setText(firstAccountlistBean.getShowAmount());
                tvFlag.setText("+");
                if("1".equals(firstAccountlistBean.getModule())) {
                    tvFlag.setTextColor(UIHelper.getColor(R.color.fund_positive));
                    tvAmount.setTextColor(UIHelper.getColor(R.color.fund_positive));
                } else {
                    tvFlag.setTextColor(UIHelper.getColor(R.color.fund_negative));
                    tvAmount.setTextColor(UIHelper.getColor(R.color.fund_negative));
                }
                // Children are rebuilt when the list is non-empty. Otherwise llSecond is cleared,
                // so a recycled row whose new bean has no children keeps no old child views.
                if(!ToolUtil.isListEmpty(firstAccountlistBean.getSecondAccountList())) {
                    generateContent(firstAccountlistBean);
                } else {
                    llSecond.removeAllViews();
                }
                updateSelectedState(firstAccountlistBean);
            }

            private void updateSelectedState(final UserAsset.FirstAccountlistBean firstAccountlistBean) {
                // A null bean leaves the flag and the child list as they were.
                if(null == firstAccountlistBean) return;
                tvFlag.setText(firstAccountlistBean.isOpen()?"-":"+");
                // Closed rows keep their child views built but hidden.
                ViewUtil.setViewsVisible(firstAccountlistBean.isOpen()?View.VISIBLE:View.GONE, llSecond);
            }

            private void generateContent(final UserAsset.FirstAccountlistBean firstAccountlistBean) {
                // Clearing first stops a recycled or rebound row from piling its new children onto
                // the old ones; a bean with three children ends with exactly three child rows.
                llSecond.removeAllViews();
                for(int i = 0; i < firstAccountlistBean.getSecondAccountList().size(); i++) {
                    llSecond.addView(generateContentItem(firstAccountlistBean.getFirstAccountId()
                            , firstAccountlistBean.getFirstAccountName()
                            , firstAccountlistBean.getSecondAccountList().get(i)));
                }
            }

            /**
             * Builds one child row: the name on the left, and the amount on the right in red for
             * module "1", green otherwise. Editable children hide the flag view and open
             * PYWealthModifyFragment with a UserAssetDic built from the parent id, the parent name
             * and this child. Other children show the flag and only toast on tap.
             */
            private View generateContentItem(final String firstAccountId, final String firstAccountName, final UserAsset.FirstAccountlistBean data) {
                // Inflated with llSecond as the parent for its layout params but not attached;
                // generateContent adds it.
                View convertView = mInflater.inflate(R.layout.item_wealth_base, llSecond, false);
                final InnerHolder innerHolder = new InnerHolder(convertView);
                innerHolder.tvLeft.setText(data.getSecondAccountName());
                innerHolder.tvRight.setText(data.getShowAmount());
                if("1".equals(data.getModule())) {
                    innerHolder.tvRight.setTextColor(UIHelper.getColor(R.color.colorTextRed));
                } else {
                    innerHolder.tvRight.setTextColor(UIHelper.getColor(R.color.colorTextGreen));
                }
                if(data.canEdit()) {
                    //可编辑
                    innerHolder.tvFlag.setVisibility(View.GONE);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The final parameters are captured because this listener runs long
                            // after generateContentItem has returned.
                            ActivityLauncher.startToFragment(getContext()
                                    , 1797
                                    , PYWealthModifyFragment.getBundle(1
                                            , UserAssetDic.transferData(firstAccountId, firstAccountName, data)
                                            , data.getModule()));
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                } else {
                    //不可编辑
                    innerHolder.tvFlag.setVisibility(View.VISIBLE);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UIHelper.toast("该账户为示例平台自动导入的账户，不可编辑");
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
                convertView.setTag(innerHolder);
                return convertView;
            }

            /**
             * Looks up the child row's own views by id; tvFlag here belongs to the child layout,
             * not to the first-level row.
             */
            class InnerHolder {
                TextView tvLeft;
                TextView tvRight;
                TextView tvFlag;
                InnerHolder(View convertView) {
                    tvLeft = convertView.findViewById(R.id.tv_second_left);
                    tvRight = convertView.findViewById(R.id.tv_second_right);
                    tvFlag = convertView.findViewById(R.id.tv_flag);
                }
            }
        }
    }
}
