/*
 * Loads an operational notice from the server and binds it to a notice bar, for either an activity
 * or a fragment host. Each request goes through the host's normalNetworkTrans transformer. A
 * response without data hides the bar; otherwise the bar shows the title, its close button hides
 * it, and tapping the title opens the notice. The tap opens the notice URL if there is one, or
 * dispatches its rule parameters as JSON to AppFunctionManager, or shows its HTML content in a web
 * view. The two overloads differ only in how they reach a Context and in the web-view title.
 */
package com.belvitix.fund.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.manager.AppFunctionManager;
import com.belvitix.fund.model.OperaNotice;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.ui.utils.ViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeUtil {
    /**
     * noticeView must contain tv_notice_title and iv_notice_close, which are looked up after each
     * successful response.
     */
    public static void handleNotice(BaseActivity activity, View noticeView, String type, String page, String id) {
        RetrofitClient.getRestful()
                .create(FundApis.class)
                .getOperaNotice(type, page, id)
                .compose(activity.normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<OperaNotice>>(false) {
                    @Override
                    public void onNext(ObjectData<OperaNotice> model) {
                        // A null model or null data hides the bar, so a notice from an earlier
                        // call does not stay visible.
                        if (model == null || model.getData() == null) {
                            ViewUtil.setViewsVisible(View.GONE, noticeView);
                        } else {
                            OperaNotice notice = model.getData();
                            ViewUtil.setViewsVisible(View.VISIBLE, noticeView);
                            // The listeners are registered again on every response, replacing any
                            // that an earlier call set on the same views.
                            TextView tvNoticeTitle = noticeView.findViewById(R.id.tv_notice_title);
                            tvNoticeTitle.setText(notice.getNewTitle());
                            noticeView.findViewById(R.id.iv_notice_close).setOnClickListener(v -> {
                                ViewUtil.setViewsVisible(View.GONE, noticeView);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            });
                            tvNoticeTitle.setOnClickListener(v -> {
                                // The options are tried in order and only the first available one
                                // runs: the URL, then rule parameters that are neither empty nor
                                // "{}", then the HTML content. With none of these, the tap only
                                // records the click.
                                if (!TextUtils.isEmpty(notice.getNewUrl())) {
                                    PYWebViewLauncher.getRouter(activity)
                                            .setTitle(notice.getNewTitle())
                                            .setUrl(notice.getNewUrl()).start();
                                } else if (!TextUtils.isEmpty(notice.getNewRuleParams()) && !"{}".equals(notice.getNewRuleParams())) {
                                    // Malformed rule JSON is printed and ignored, so the tap leads
                                    // nowhere.
                                    try {
                                        AppFunctionManager.dispatch(activity, new JSONObject(notice.getNewRuleParams()));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else if (!TextUtils.isEmpty(notice.getNewContent())) {
                                    // Builds a local page from the title, creation time, author
                                    // and content, under the fixed detail title.
                                    PYWebViewLauncher.getRouter(activity)
                                            .setTitle(activity.getString(R.string.detail))
                                            .setHtmlSource(notice.getNewTitle(), notice.getCreateTime(), notice.getNewAuthor(), notice.getNewContent()).start();
                                }
                                // Every tap is reported to SensorsDataAutoTrackHelper after any
                                // navigation has started.
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            });
                        }
                    }
                });
    }

    /**
     * Follows the same flow as the activity overload, with the fragment supplying the transformer
     * and the web-view router.
     */
    public static void handleNotice(BaseFragment fragment, View noticeView, String type, String page, String id) {
        RetrofitClient.getRestful()
                .create(FundApis.class)
                .getOperaNotice(type, page, id)
                .compose(fragment.normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<OperaNotice>>(false) {
                    @Override
                    public void onNext(ObjectData<OperaNotice> model) {
                        if (model == null || model.getData() == null) {
                            ViewUtil.setViewsVisible(View.GONE, noticeView);
                        } else {
                            OperaNotice notice = model.getData();
                            ViewUtil.setViewsVisible(View.VISIBLE, noticeView);
                            TextView tvNoticeTitle = noticeView.findViewById(R.id.tv_notice_title);
                            tvNoticeTitle.setText(notice.getNewTitle());
                            noticeView.findViewById(R.id.iv_notice_close).setOnClickListener(v -> {
                                ViewUtil.setViewsVisible(View.GONE, noticeView);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            });
                            tvNoticeTitle.setOnClickListener(v -> {
                                if (!TextUtils.isEmpty(notice.getNewUrl())) {
                                    PYWebViewLauncher.getRouter(fragment)
                                            .setTitle(notice.getNewTitle())
                                            .setUrl(notice.getNewUrl()).start();
                                } else if (!TextUtils.isEmpty(notice.getNewRuleParams()) && !"{}".equals(notice.getNewRuleParams())) {
                                    try {
                                        // Unlike the activity version, dispatch is skipped when
                                        // the fragment has no Context, e.g. once it is detached.
                                        if (fragment.getContext() != null) {
                                            AppFunctionManager.dispatch(fragment.getContext(), new JSONObject(notice.getNewRuleParams()));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else if (!TextUtils.isEmpty(notice.getNewContent())) {
                                    // Unlike the activity version, this sets no explicit title.
                                    PYWebViewLauncher.getRouter(fragment)
                                            .setHtmlSource(notice.getNewTitle(), notice.getCreateTime(), notice.getNewAuthor(), notice.getNewContent()).start();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            });
                        }
                    }
                });
    }
}
