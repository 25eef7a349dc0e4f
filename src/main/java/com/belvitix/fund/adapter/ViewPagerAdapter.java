/*
 * Pages through the video views held by a list of VideoManager objects. Each page is the manager's
 * FixedTextureVideoView: it is passed to the optional InitViewListener, then added to the
 * container on instantiate and removed on destroy. The view itself is the page key, so
 * isViewFromObject compares by identity. Saving and restoring pager state do nothing.
 */
package com.belvitix.fund.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.belvitix.fund.guidevideo.FixedTextureVideoView;
import com.belvitix.fund.guidevideo.VideoManager;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private final ArrayList<VideoManager> mManagers;
    private final ArrayList<String> titles;
    // 初始化VideoView的监听
    private final InitViewListener listener;

    public ViewPagerAdapter(ArrayList<VideoManager> managers, ArrayList<String> titles, InitViewListener listener) {
        mManagers = managers;
        this.titles = titles;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The listener sets up the view before it is attached to the container.
        FixedTextureVideoView videoView = mManagers.get(position).getVideoView();
        if (null != listener) {
            listener.initView(videoView, position);
        }
        container.addView(videoView, 0);
        // Returns the same view as the page key, which isViewFromObject matches by identity.
        return mManagers.get(position).getVideoView();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that belongs to this position's manager. The object argument is not
        // used.
        container.removeView(mManagers.get(position).getVideoView());
    }

    @Override
    public int getCount() {
        return mManagers.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {

    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles list, the title falls back to PagerAdapter's default.
        return titles != null ? titles.get(position) : super.getPageTitle(position);
    }

    public interface InitViewListener {
        void initView(View view, int position);
    }
}
