/*
 * Displays one image inside the image viewer pager. The fragment takes a URL and a long-image flag
 * from its arguments, compresses the file with Luban, then shows the result. Long images go to a
 * tiled LargeImageView; other images are decoded into a zoomable PhotoView, where a tap leaves the
 * screen. The arguments are read in onAttach, so url and the flag are set before initViews starts
 * compression.
 */
package com.belvitix.fund.activity.financing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import java.io.File;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PYImageViewerFragment extends BaseFragment {
    /**
     * Used for normal images; hidden in long-image mode.
     */
    @BindView(R.id.image)
    PhotoView imageView;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    /**
     * Tiled viewer used only when mIsDisplayLongImage is true.
     */
    @BindView(R.id.liv_big_img)
    LargeImageView mLivBigImg;
    private boolean mIsDisplayLongImage;

    private String url;

    /**
     * Values go into the arguments Bundle rather than fields, so they survive when the framework
     * recreates the fragment from saved state.
     */
    public static PYImageViewerFragment newInstance(String url, boolean isDisplayLongImage) {
        PYImageViewerFragment fragment = new PYImageViewerFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("isDisplayLongImage", isDisplayLongImage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * data travels in arguments instead.
     */
    public PYImageViewerFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_viewer;
    }

    @Override
    protected void loadNetData() {

    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // Stored for initViews, where it is handed to Luban.
        this.mContext = mContext;
        // With no arguments url stays null and the long-image flag stays false.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            mIsDisplayLongImage = getArguments().getBoolean("isDisplayLongImage");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void initViews() {
        // Luban leaves files no larger than 100 KB uncompressed and drops the alpha channel. The
        // filter excludes empty paths and GIFs, case-insensitively, so "photo.GIF" is not
        // compressed. Luban posts its result back on the main thread, so showImg can touch views.
        Luban.with(mContext)
                .load(url)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        showImg(file);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();

    }

    private void showImg(File file) {
        // Long mode swaps which viewer is visible before loading, and decodes straight from the
        // file in tiles instead of building a full bitmap.
        if (mIsDisplayLongImage) {
            mLivBigImg.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            // isShown checks visibility up the view tree, so the bar is hidden only if it is
            // actually on screen.
            if (progressBar.isShown())
                progressBar.setVisibility(View.GONE);
            mLivBigImg.setImage(new FileBitmapDecoderFactory(file));
        } else {
            // A tap anywhere on the photo closes the page through back().
            imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    back();
                }
            });

            // TODO: 占位 加载失败需要处理
            String imgPath = file.getAbsolutePath();
            if (!TextUtils.isEmpty(imgPath)) {
                // The bitmap loads asynchronously, and the progress bar is hidden only in the
                // success callback, so it stays up until the image is actually set.
                ImageLoaderManager.INSTANCE.loadBitmap(getLifecycleActivity(), imgPath, new ImageLoaderManager.OnLoadBitmapListenerAdapter() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        imageView.setImageBitmap(bitmap);
                        if (progressBar.isShown())
                            progressBar.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    @Override
    protected String getPageName() {
        return "相关文件查看";
    }
}
