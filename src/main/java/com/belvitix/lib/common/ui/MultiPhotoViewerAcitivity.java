/*
 * Shows a swipeable gallery of the image URLs carried in a MultiImageInfo extra, with a page
 * indicator and a download button. onHandleIntent reads the extra and onInitView wires the views.
 * onBindData then sets up a ViewPager whose adapter inflates or reuses PhotoView pages and loads
 * each URL with Glide. Tapping a photo animates the title and bottom bars in or out, and a shared
 * flag is updated when the animation ends. Download asks for storage permission, then a background
 * task fetches the current page's bitmap and writes it to the download directory. Pending tasks
 * and the page pool are released in onDestroy.
 */
package com.belvitix.lib.common.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.belvitix.lib.common.R;
import com.belvitix.lib.common.model.MultiImageInfo;
import com.belvitix.lib.helper.AppFileHelper;
import com.belvitix.lib.helper.PermissionHelper;
import com.belvitix.lib.interfaces.OnPermissionGrantListener;
import com.belvitix.fund.other.SimpleObjectPool;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.base.activity.PYBaseActivity;
import com.belvitix.ui.utils.ImageUtil;
import com.belvitix.ui.widget.HackyViewPager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MultiPhotoViewerAcitivity extends PYBaseActivity {


    private HackyViewPager vpViewer;
    private TextView tvIndicator;

    private FrameLayout mFlBottomBar;

    private InnerViewpagerAdapter mAdapter;

    private MultiImageInfo mMultiImageInfo;

    /**
     * Created on the first granted save; every SaveTask started is added here so onDestroy can
     * cancel it.
     */
    private List<AsyncTask> mTaskList;

    /**
     * True while the bars are shown. It changes only when a hide or show animation ends, so a tap
     * during an animation still sees the old value.
     */
    boolean showTitleAndBottomBar = true;

    /**
     * 图片浏览监听器，用于隐藏、显示操作栏
     */
    private OnViewTapListener mOnViewTapListener = new OnViewTapListener() {
        @Override
        public void onViewTap(View view, float x, float y) {
            if (showTitleAndBottomBar) {
                hideTitleBarAndBottomBar();
            } else {
                showTitleBarAndBottomBar();
            }
        }
    };

    @Override
    public void onHandleIntent(Intent intent) {
        // The key infos matches the extra written by CommonRouter; without it the screen finishes.
        mMultiImageInfo = (MultiImageInfo) intent.getSerializableExtra("infos");
        if (mMultiImageInfo == null) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_photo_viewer;
    }

    @Override
    protected void onPrepareInit(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitView(View rootView) {
        vpViewer = findViewById(R.id.vp_viewer);
        tvIndicator = findViewById(R.id.tv_indicator);
        mFlBottomBar = findViewById(R.id.fl_bottom_bar);
        findViewById(R.id.iv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePicture();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Nothing is bound when no info arrived.
        if (mMultiImageInfo == null) {
            return;
        }
        onBindData(mMultiImageInfo);
    }

    /**
     * Only the first call creates the adapter and the page listener; later calls just refresh the
     * adapter. Either way the pager jumps to the selected index and the indicator is set.
     */
    private void onBindData(MultiImageInfo multiImageInfo) {
        setTitleText(multiImageInfo.getOption().getTitle());
        if (getTitleBarView() != null) {
            getTitleBarView().setLeftIcon(R.mipmap.btn_back_blue);
        }
        if (mAdapter == null) {
            mAdapter = new InnerViewpagerAdapter();
            vpViewer.setAdapter(mAdapter);
            vpViewer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Shows a 1-based position over getCounts. For example, page index 2 of five
                    // URLs reads 3/5; a value from setCounts replaces the list size as the total.
                    tvIndicator.setText(String.format(Locale.getDefault(), "%d/%d", i + 1, multiImageInfo.getCounts()));
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }
        vpViewer.setCurrentItem(multiImageInfo.getSelected());
        // Set directly because ViewPager fires onPageSelected only when the item changes, so an
        // initial index of 0 would leave the indicator unset.
        tvIndicator.setText(String.format(Locale.getDefault(), "%d/%d", multiImageInfo.getSelected() + 1, multiImageInfo.getCounts()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tasks already cancelled are skipped; cancel(true) also interrupts a running background
        // step.
        if (mTaskList != null && !mTaskList.isEmpty()) {
            for (AsyncTask task : mTaskList
            ) {
                if (task.isCancelled()) {
                    continue;
                }
                task.cancel(true);
            }
        }
        // Passing true drops the pool as well as emptying it.
        if (mAdapter != null)
            mAdapter.clearMemory(true);
    }

    /**
     * 隐藏头部和底部操作栏
     */
    private void hideTitleBarAndBottomBar() {
        if (getTitleBarView() != null) {
            // Slides the title bar up by its own height and fades it out, while the bottom bar
            // moves down by its height.
            getTitleBarView().animate().translationY(-getTitleBarView().getHeight()).alpha(0.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            showTitleAndBottomBar = false;
                            getTitleBarView().animate().setListener(null);
                        }
                    }).start();
        }
        mFlBottomBar.animate().translationY(mFlBottomBar.getHeight()).alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showTitleAndBottomBar = false;
                        getTitleBarView().animate().setListener(null);
                    }
                }).start();
    }

    /**
     * 显示头部和底部操作栏
     */
    private void showTitleBarAndBottomBar() {
        if (getTitleBarView() != null) {
            // Returns both bars to their laid-out position at full opacity.
            getTitleBarView().animate().translationY(0f).alpha(1.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            showTitleAndBottomBar = true;
                            getTitleBarView().animate().setListener(null);
                        }
                    }).start();
        }
        mFlBottomBar.animate().translationY(0f).alpha(1.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showTitleAndBottomBar = true;
                        getTitleBarView().animate().setListener(null);
                    }
                }).start();
    }

    /**
     * 保存图片到本地
     */
    private void savePicture() {
        // Nothing happens on denial; on grant, a SaveTask runs with this activity as its context.
        requestPermission(new OnPermissionGrantListener() {
            @Override
            public void onPermissionGranted(PermissionHelper.Permission... permissions) {
                if (mTaskList == null)
                    mTaskList = new ArrayList<>();
                mTaskList.add(new SaveTask().execute(MultiPhotoViewerAcitivity.this));
            }

            @Override
            public void onPermissionsDenied(PermissionHelper.Permission... permissions) {

            }
        }, PermissionHelper.Permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 保存图片到本地任务
     */
    private class SaveTask extends AsyncTask<Context, Void, String> {

        @Override
        protected String doInBackground(Context... contexts) {
            Bitmap bitmap;
            try {
                // Blocks the background thread until Glide delivers the current page's bitmap; any
                // load failure returns null, which shows the failure toast.
                bitmap = Glide.with(contexts[0]).asBitmap()
                        .load(mMultiImageInfo.getImageUrls().get(vpViewer.getCurrentItem()))
                        .submit().get();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            String downloadDir = AppFileHelper.getDownloadDir();
            String imageName = AppFileHelper.createShareImageName();

            // Returns the directory rather than the full file path, and the success toast shows
            // it.
            ImageUtil.saveMyBitmap(contexts[0], downloadDir + imageName, bitmap);
            return downloadDir;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!TextUtils.isEmpty(s)) {
                UIHelper.toast(StringUtil.getString(R.string.save_picture_success, s));
            } else {
                UIHelper.toast(R.string.save_picture_fail);
            }
        }
    }

    /**
     * 图片浏览数据适配器
     */
    class InnerViewpagerAdapter extends PagerAdapter {

        /**
         * Views of destroyed pages go back to this pool, and onInitPhotoLayout reuses them before
         * inflating new ones.
         */
        private SimpleObjectPool<View> mPool = new SimpleObjectPool<>(View.class, 5);

        public InnerViewpagerAdapter() {
        }

        @Override
        public int getCount() {
            return mMultiImageInfo.getImageUrls() == null ? 0 : mMultiImageInfo.getImageUrls().size();
        }

        /**
         * 取得url
         */
        public String getUrl(int position) {
            try {
                // An index outside the list yields null instead of throwing.
                return mMultiImageInfo.getImageUrls().get(position);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String url = getUrl(position);
            View view = onInitPhotoLayout(url);
            container.addView(view);
            return view;
        }

        /**
         * 构建图片浏览页面
         */
        private View onInitPhotoLayout(String url) {
            // A pooled view gets a fresh tap listener and a new Glide request, which replaces any
            // earlier request on the same PhotoView.
            View view = mPool.get();
            if (view == null) {
                view = View.inflate(getContext(), R.layout.item_multi_photo_viewer, null);
            }
            PhotoView photoView = view.findViewById(R.id.iv_photoview);
            photoView.setOnViewTapListener(mOnViewTapListener);

            // fitCenter scales the image to fit the page; the same error icon serves as the
            // placeholder while loading and on failure.
            RequestOptions requestOptions = new RequestOptions()
                    .fitCenter()
                    .placeholder(com.belvitix.lib.pywmlibrary.R.mipmap.ic_error)
                    .error(com.belvitix.lib.pywmlibrary.R.mipmap.ic_error);
            Glide.with(view.getContext()).
                    load(url)
                    .apply(requestOptions)
                    .into(photoView);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key and the view must be the
            // same object.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                mPool.put(((View) object));
            }
            container.removeView(((View) object));
        }

        public void clearMemory(boolean recycle) {
            if (mPool != null) {
                mPool.clearPool();
            }
            if (recycle) {
                mPool = null;
            }
        }
    }
}
