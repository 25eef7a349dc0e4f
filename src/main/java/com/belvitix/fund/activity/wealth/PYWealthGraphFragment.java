/*
 * Shows the wealth asset chart as a web page and rebuilds its URL whenever a WealthEvent brings
 * new asset data. The event handler turns each first-level account into an AnalysisList off the
 * main thread. It then writes that list as JSON and passes it, with the net, liability and total
 * amounts, to HttpUrlUtil to build the URL. The page reloads on the main thread. Each reload also
 * sets needUpdate, so the next visibility change starts one delayed pull-to-refresh. The fragment
 * stays registered on the event bus from onCreate to onDestroy.
 */
package com.belvitix.fund.activity.wealth;

import android.os.Bundle;
import android.view.View;

import com.belvitix.fund.activity.wealth.web.PYWebViewFragment;
import com.belvitix.fund.eventbus.WealthEvent;
import com.belvitix.fund.model.AnalysisList;
import com.belvitix.fund.model.UserAsset;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.fund.utils.EventBusUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PYWealthGraphFragment extends PYWebViewFragment {
    /**
     * Marks that an event has rebuilt the URL; onFragmentVisible uses it up with one delayed auto
     * refresh.
     */
    private boolean needUpdate = false;
    public static PYWealthGraphFragment newInstance(String url) {
        PYWealthGraphFragment fragment = new PYWealthGraphFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than with the view means events are received even while
        // no view exists; onDestroy undoes it.
        EventBusUtil.register(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        rlTitle.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEvent(final WealthEvent event) {
        final UserAsset userAsset = event.getUserAsset();
        // Converting the accounts and building the URL both run on an io thread; only the final
        // reload comes back to the main thread. An empty account list still reaches the URL step,
        // as an empty JSON array.
        Observable.fromIterable(userAsset.getFirstAccountlist()).subscribeOn(Schedulers.io())
                .map(new Function<UserAsset.FirstAccountlistBean, AnalysisList>() {
                    @Override
                    public AnalysisList apply(UserAsset.FirstAccountlistBean firstAccountlistBean) throws Exception {
                        return AnalysisList.transferData(firstAccountlistBean);
                    }
                }).toList().map(new Function<List<AnalysisList>, String>() {
                    @Override
                    public String apply(List<AnalysisList> analysisLists) throws Exception {
                        // The amounts go through BigDecimal.toPlainString so large or small values
                        // never appear in exponent form in the URL. A non-numeric amount string
                        // throws NumberFormatException inside the stream, and the error consumer
                        // of subscribe drops it so the page keeps its current URL.
                        return HttpUrlUtil.URL_H5_WEALTH_ASSET_GRAPH(GsonUtil.INSTANCE.getGson().toJson(analysisLists)
                            , new BigDecimal(userAsset.getNetAssets()).toPlainString()
                            , new BigDecimal(userAsset.getLiabilities()).toPlainString()
                            , new BigDecimal(userAsset.getTotalAssets()).toPlainString());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Each successful rebuild both reloads the page and arms the refresh that
                        // onFragmentVisible runs later.
                        needUpdate = true;
                        reloadUrl(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The page keeps its current URL when the amounts cannot be read.
                    }
                });
    }

    @Override
    public void onFragmentVisible(boolean visible) {
        super.onFragmentVisible(visible);
        // The visible argument is not checked, so a change either way starts the refresh once a
        // rebuilt URL is pending and the pull-to-refresh frame exists.
        if(mPtrFrame != null && needUpdate) {
            // The refresh is posted 100 ms later on the frame's own queue. The flag is cleared
            // only when that runnable runs, so two visibility changes inside the delay each post a
            // refresh.
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh();
                    needUpdate = false;
                }
            }, 100);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
