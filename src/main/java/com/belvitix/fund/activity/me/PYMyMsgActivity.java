/*
 * Message box with two pages in a ViewPager: announcements at index 0 and notifications at index
 * 1, switched by a segment tab bound to the pager. The launch extra "TAB" picks the first page
 * shown. The read-all button appears only on page 1 and posts an EventBus event. A server call
 * decides whether a badge dot is attached to the tab bar, and logging out closes the screen.
 */
package com.belvitix.fund.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.fund.till.ParentViewPagerTouchInterceptorController;
import com.belvitix.fund.activity.me.message.PYMyMsgListFragment;
import com.belvitix.fund.activity.me.message.PYMyNoticeListFragment;
import com.belvitix.fund.adapter.BaseFragmentPagerAdapter;
import com.belvitix.fund.eventbus.MsgListIconBaseEvent;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.widget.SegmentView;
import com.belvitix.lib.net.base.OnHttpResultHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.QBadgeView;

/**
 * 消息盒子页面
 */
public class PYMyMsgActivity extends BaseActivity implements ParentViewPagerTouchInterceptorController {
    @BindView(R.id.sv_tab)
    SegmentView svTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_read_all)
    TextView tvReadAll;

    private QBadgeView mQBadgeView;

    /**
     * Defaults to the announcements page. Any TAB value other than "TAB_MSG" opens page 0.
     */
    public static void start(Context context) {
        start(context, "TAB_NOTICE");
    }

    public static void start(Context context, String tab) {
        Intent intent = new Intent(context, PYMyMsgActivity.class);
        intent.putExtra("TAB", tab);
        context.startActivity(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
    }

    @Override
    public void onLoginOut() {
        finish();
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
    }

    @Override
    protected void onInitView(View rootView) {
        // The order of the fragments fixes the indices used below: 0 is PYMyNoticeListFragment and
        // 1 is PYMyMsgListFragment, matching the titles "公告" and "通知".
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        adapter
                .addFragment(new PYMyNoticeListFragment())
                .addFragment(new PYMyMsgListFragment());
        viewPager.setAdapter(adapter);

        // For example, start(context, "TAB_MSG") opens index 1, while a null or "TAB_NOTICE" extra
        // opens index 0.
        if ("TAB_MSG".equals(getIntent().getStringExtra("TAB"))) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }

        List<String> titles = new ArrayList<>();
        titles.add("公告");
        titles.add("通知");
        svTab.setTitles(titles);

        svTab.bindViewPager(viewPager);

        // The listener is added after setCurrentItem, so it is not called for the first page. When
        // the screen opens on page 1, tvReadAll keeps the visibility set in the layout.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Read-all applies only to page 1. GONE takes it out of the layout on page 0.
                if (i == 1) {
                    tvReadAll.setVisibility(View.VISIBLE);
                } else {
                    tvReadAll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        getMessage();
    }

    /**
     * Inverts the argument: disallowTouch(true) lets the pager intercept touches again, and false
     * stops it from intercepting.
     */
    @Override
    public void disallowTouch(boolean disallow) {
        if (viewPager != null) {
            viewPager.requestDisallowInterceptTouchEvent(!disallow);
        }
    }

    @OnClick(R.id.tv_read_all)
    void onReadClicked() {
        // Posts "all" as the event payload. Subscribers do the work, and this screen does nothing
        // else.
        EventBus.getDefault().post(new MsgListIconBaseEvent("all"));
    }

    @OnClick(R.id.btn_back)
    void onBack() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_record;
    }

    /**
     * Does nothing until getMessage has created a badge.
     */
    public void hideBadgeView() {
        if (mQBadgeView != null) {
            mQBadgeView.hide(true);
        }
    }

    private void getMessage() {
        addRequest(RequestManager.get().getMessage(new OnHttpResultHandler<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                // true creates a new yellow dot badge with empty text on the tab bar. false hides
                // any badge already shown.
                if (response) {
                    mQBadgeView = new QBadgeView(getContext());
                    mQBadgeView.bindTarget(svTab)
                            .setBadgeText("")
                            .setBadgeBackgroundColor(Color.parseColor("#FFC600"));
                } else {
                    hideBadgeView();
                }
            }

            // Errors leave the badge state as it was.
            @Override
            public void onError(int errno, String msg) {

            }

            @Override
            public void onFinish() {

            }
        }));
    }
}
