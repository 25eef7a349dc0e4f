/*
 * Shows a swipeable pager of images whose URLs arrive in the "images" intent extra, with one
 * fragment per URL, opening at the page given by "index". A dot indicator bound to the pager is
 * shown only when there is more than one image.
 */
package com.belvitix.fund.activity.financing;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.adapter.PagerAdapter;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.widget.PagerPointerView;

import java.util.ArrayList;

public class PYImageViewerActivity extends BaseActivity {
    /**
     * Intent extras are read directly in onInitView, so nothing is done here.
     */
    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View contentView) {
        if (getIntent() != null) {
            ArrayList<String> imgList = getIntent().getStringArrayListExtra("images");
            boolean isDisplayLongImg = getIntent().getBooleanExtra("isDisplayLongImg", false);
            ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
            PagerPointerView pointerView = (PagerPointerView) findViewById(R.id.point_view);
            ArrayList<Fragment> fragments = new ArrayList<Fragment>();
            // Every page gets the same long-image flag, so one intent cannot mix display modes.
            for (String url : imgList) {
                PYImageViewerFragment imageViewerFragment = PYImageViewerFragment.newInstance(url, isDisplayLongImg);
                fragments.add(imageViewerFragment);
            }
            PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), fragments, null);
            viewPager.setAdapter(adapter);
            // Defaults to the first page; for images [a, b, c] with index 2, the pager opens on c
            // and the indicator starts on its third dot.
            int index = getIntent().getIntExtra("index", 0);
            viewPager.setCurrentItem(index);
            // With a single image the indicator is hidden, since there is nothing to swipe to.
            if (imgList.size() > 1) {
                pointerView.setVisibility(View.VISIBLE);
                pointerView.bindViewPager(viewPager);
                pointerView.setCount(imgList.size());
                pointerView.setIndex(index);
            } else {
                pointerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_viewer;
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }
}
