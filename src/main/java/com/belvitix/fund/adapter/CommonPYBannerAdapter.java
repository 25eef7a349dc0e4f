/*
 * Supplies banner pages to a PYBanner from a list of Banner records. onInitDatum hands over that
 * list, and onInitView builds or reuses an ImageView, loads the banner image by its full URL, and
 * sets a click that opens the banner link. Positions are taken modulo the list size, so positions
 * past the end wrap back onto the same banners. A link goes first to
 * FundUtil.handleChangjiangFundAction, and an in-app web page opens only when that call returns
 * false.
 */
package com.belvitix.fund.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.model.Banner;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.ui.utils.DisplayUtils;
import com.belvitix.ui.widget.banner.PYBanner;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CommonPYBannerAdapter extends PYBanner.SimpleBannerPagerAdapter<Banner> {

    public CommonPYBannerAdapter(List<Banner> datas) {
        this.datas = datas;
    }

    private List<Banner> datas;

    @Override
    public List<Banner> onInitDatum() {
        return datas;
    }

    /**
     * A value of 0 leaves that dimension at MATCH_PARENT when a new view is built.
     */
    private int contentWidth = 0;
    private int contentHeight = 0;
    /**
     * Applied to new image views only when non-null; null keeps ImageView's default scale type.
     */
    private ImageView.ScaleType mScaleType = null;

    @Override
    public View onInitView(Context context, ViewGroup container, View convertView, int position) {

        // These settings are applied only when a view is created; a reused convertView keeps the
        // size, padding and scale type it was built with.
        if (convertView == null) {
            ImageView img = new ImageView(container.getContext());
            convertView = img;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (contentWidth != 0) params.width = contentWidth;
            if (contentHeight != 0) params.height = contentHeight;
            img.setPadding(DisplayUtils.dip2px(16), 0, DisplayUtils.dip2px(16), 0);
            img.setLayoutParams(params);

            if (mScaleType != null) {
                img.setScaleType(mScaleType);
            }
        }

        // Example: with 3 banners, position 7 maps to banner 7 % 3 = 1; the size check avoids a
        // division by zero when the list is empty.
        String urlPath = datas.size()==0 ? "" : datas.get(position%datas.size()).getFilePath();
        ImageLoaderManager.INSTANCE.loadRoundImage((ImageView) convertView, HttpUrlUtil.getFullImgURL(urlPath), R.mipmap.ic_error_long, R.mipmap.ic_error_long, DisplayUtils.dip2px(0));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no banners the click is only tracked, because there is nothing to open.
                if (datas.size() == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String action = datas.get(position % datas.size()).getLink();
                if (!TextUtils.isEmpty(action)) {
                    Banner webBanner = datas.get(position%datas.size());
                    // When the helper reports that it handled the link, the web page is not opened
                    // and the click is tracked before returning.
                    if (FundUtil.handleChangjiangFundAction(context, webBanner.getTitle(), webBanner.getSubTitle(), webBanner.getShareImg(), action)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    PYWebViewLauncher.getRouter(context)
                            .setUrl(action)
                            .setTitle(webBanner.getTitle())
                            .setContent(webBanner.getSubTitle())
                            .setShareImgUrl(webBanner.getShareImg())
                            .setRedirectUrl(action)
                            .setShowShareButton(true)
                            .start();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }
}
