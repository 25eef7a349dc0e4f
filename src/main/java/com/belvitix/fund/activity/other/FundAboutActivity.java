/*
 * Shows a mostly static about screen whose content comes from the activity_about layout.
 * onInitView ties the title bar's transparency to the scroll view and builds a styled
 * platform-advantages text. The intent, login and logout callbacks do nothing on this screen.
 */
package com.belvitix.fund.activity.other;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.ui.widget.textview.PYTextView;

public class FundAboutActivity extends BaseActivity {
    @BindView(R.id.tv_platform_advantage)PYTextView mTvPlatformAdvantage;
    @BindView(R.id.iv_bg) ImageView mIvBg;
    @BindView(R.id.scroll_view) ScrollView mScrollView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View view) {
        // Hands the scroll view and background image to the base class's title-bar transparency
        // handling; the third argument is passed as null.
        bindTitleBarAlphaChangeView(mScrollView,mIvBg,null);
        // Starts from the platform_advantage string resource and appends three fixed lines, each
        // followed by a black colour and a bold typeface setting; the built text is then written
        // into mTvPlatformAdvantage.
        MultiSpanUtil.create(R.string.platform_advantage)
                .append("· 权威机构认证").setTextColorFromRes(R.color.common_black).setTextType(Typeface.DEFAULT_BOLD)
                .append("· 十余载专业沉淀").setTextColorFromRes(R.color.common_black).setTextType(Typeface.DEFAULT_BOLD)
                .append("· 独创基金筛选体系").setTextColorFromRes(R.color.common_black).setTextType(Typeface.DEFAULT_BOLD)
                .into(mTvPlatformAdvantage);
    }


    @Override
    public void onLoginSuccess(UserInfo userInfo) {
    }

    @Override
    public void onLoginOut() {
    }


}
