/*
 * Full-screen welcome pager. The pages are built directly from GUIDE_IMAGES, and the enter button
 * is visible only on the last page. Tapping it finishes this activity, which shows whatever lies
 * beneath it. The status bar config lets the images draw under the status bar.
 */
package com.belvitix.fund.activity.spalash;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;

/**
 * 新版本引导页：首次启动时由闪屏页打开，盖在主界面之上；最后一页的按钮关闭引导回到主界面。
 */
public class PYGuideActivity extends BaseActivity {
    /**
     * The page count and the last-page test both come from this array's length, so adding or
     * removing an image needs no other change.
     */
    private static final int[] GUIDE_IMAGES = {
            R.drawable.guide_page_p8, R.drawable.guide_page_p8, R.drawable.guide_page_p8
    };

    private View mBtnEnter;

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onApplyStatusBarConfig(StatusBarConfig config) {
        super.onApplyStatusBarConfig(config);
        // A translucent status bar with fitsSystemWindows off lets the full-screen images run
        // under the status bar.
        config.setTranslucentStatus(true).setFitsSystemWindows(false);
    }

    @Override
    protected void onInitView(View rootView) {
        ViewPager viewPager = findViewById(R.id.vp_guide);
        mBtnEnter = findViewById(R.id.btn_guide_enter);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDE_IMAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // right test.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(GUIDE_IMAGES[position]);
                // The view is added before it is returned because ViewPager expects
                // instantiateItem to attach the page to the container.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes exactly the view created for this position, so the pager does not keep
                // offscreen images.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three images only position 2 shows the button; swiping back from it hides
                // it again.
                mBtnEnter.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // onPageSelected is not called for the page shown at start, so the start state is set
        // here. With one image the first page is also the last.
        mBtnEnter.setVisibility(GUIDE_IMAGES.length == 1 ? View.VISIBLE : View.GONE);
        mBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes; nothing is launched, so the screen beneath becomes visible again.
                finish();
            }
        });
    }

    /**
     * Left empty: login state does not affect the guide pages.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }
}
