/*
 * Shows a banner-driven dialog. It does so only when the context is an Activity that is neither
 * finishing nor destroyed. The dialog displays the banner image, title and subtitle. The close
 * icon only dismisses it. The detail button builds a JSON action from the banner's rule params,
 * falling back to its link, passes it to AppFunctionManager.dispatch, then dismisses.
 */
package com.belvitix.fund.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.model.Banner;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.widget.PYDialog;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

public class PublicWelfareDialogManager {


    public static void showDialog(final Context context, final Banner banner) {
        // A non-Activity context, or a dying Activity, shows nothing and gives no signal to the
        // caller.
        if (context instanceof Activity) {
            Activity mAc = (Activity) context;
            if (!mAc.isDestroyed() && !mAc.isFinishing()) {
                View dialogView = mAc.getLayoutInflater().inflate(R.layout.dialog_public_welfare, null);
                ImageView ivBanner = dialogView.findViewById(R.id.iv_banner);
                ImageView ivClose = dialogView.findViewById(R.id.iv_close);
                TextView tvTitle = dialogView.findViewById(R.id.tv_title);
                TextView tvContent = dialogView.findViewById(R.id.tv_content);
                TextView tvGoToDetail = dialogView.findViewById(R.id.tv_goto_detail);

                final PYDialog pyDialog = new PYDialog(context, 0, 0, dialogView, R.style.PYDialogStyle);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pyDialog != null && pyDialog.isShowing()) {
                            pyDialog.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The image address is HttpUrlUtil.getFilePath() joined directly to the banner's
                // file path, with no separator added.
                ImageLoaderManager.INSTANCE.loadImage(ivBanner, HttpUrlUtil.getFilePath() + banner.getFilePath(), R.mipmap.ic_pw);
                tvTitle.setText(banner.getTitle());
                String subTitle = banner.getSubTitle();
                // The subtitle may hold a literal backslash followed by n, and that pair is
                // replaced with a real line break. For example, "A\\nB" shows as two lines. A null
                // or empty subtitle is set unchanged.
                if (!TextUtils.isEmpty(subTitle) && subTitle.contains("\\n")) {
                    tvContent.setText(subTitle.replace("\\n", "\n"));
                } else {
                    tvContent.setText(subTitle);
                }
                tvGoToDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(banner.getBannerRuleParams());
                            // The link fallback applies only when both fields are unusable:
                            // functionId is missing or "0", and url is missing or empty. For
                            // example, {"functionId":"5"} is kept as it is, while {} becomes
                            // {"functionId":"0","url":link}.
                            if ((!jsonObject.has("functionId") || "0".equals(jsonObject.getString("functionId"))) && (!jsonObject.has("url") || TextUtil.isEmptyWithNull(jsonObject.getString("url")))) {
                                jsonObject.put("functionId", "0");
                                jsonObject.put("url", banner.getLink());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // jsonObject is still null here only when the JSONObject constructor
                        // threw, for example on malformed or null rule params. A pure link action
                        // is then built instead.
                        if (jsonObject == null) {
                            try {
                                jsonObject = new JSONObject();
                                jsonObject.put("functionId", "0");
                                jsonObject.put("url", banner.getLink());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // If even the fallback could not be built, nothing is dispatched, but the
                        // dialog below is still dismissed.
                        if (jsonObject != null) {
                            AppFunctionManager.dispatch(context, jsonObject);
                        }
                        if (pyDialog != null && pyDialog.isShowing()) {
                            pyDialog.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // show() is called only after both click listeners are attached.
                pyDialog.show();
            }
        }

    }
}
