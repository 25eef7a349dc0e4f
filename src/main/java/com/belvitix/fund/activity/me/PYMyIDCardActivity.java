/*
 * Shows the user's identity document photos, which are fetched from the server shortly after the
 * view is set up. onInitView reads the cached user info. For ID type "4" or "A" it relabels the
 * front caption and hides the back slot. loadData then loads the front image and skips the back
 * image for those same two types. The upload button opens the upload screen and closes this one.
 */
package com.belvitix.fund.activity.me;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.IDCard;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.UserApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.lib.manager.ImageLoaderManager;

/**
 * 查看我的身份证页面
 */
public class PYMyIDCardActivity extends BaseActivity {
    @BindView(R.id.iv_front)
    ImageView ivFront;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.fl_back)
    FrameLayout mBackLayout;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_front)
    TextView mTvFront;
    private UserInfo userInfo;

    /**
     * Launches with no extras, which matches onHandleIntent reading nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PYMyIDCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    protected void onInitView(View rootView) {
        // The delay posts the request to run after the rest of onInitView has assigned userInfo
        // below. loadData's ID-type check depends on that field being set first.
        ivFront.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 300);
        userInfo = UserInfoManager.get().getUserInfo();
        // Only a user with a non-empty real ID number gets the relabelled layout. With null user
        // info the default two-sided layout stays.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getRealIDCard())) {
            if ("4".equals(userInfo.getID_TYPE())) {
                mTvFront.setText("港澳居民来往内地通行证人像面");
                // INVISIBLE keeps the back slot's space in the layout instead of collapsing it as
                // GONE would.
                mBackLayout.setVisibility(View.INVISIBLE);
                mTvBack.setVisibility(View.INVISIBLE);
            } else if ("A".equals(userInfo.getID_TYPE())) {
                mTvFront.setText("港澳通行证人像面");
                mBackLayout.setVisibility(View.INVISIBLE);
                mTvBack.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void loadData() {
        RetrofitClient.getRestful().create(UserApis.class).seePhoto()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<IDCard>>() {
                    @Override
                    public void onNext(ObjectData<IDCard> idCardObjectData) {
                        // A null response or null data loads nothing, and both image views stay as
                        // laid out.
                        if (idCardObjectData != null && idCardObjectData.getData() != null) {
                            ImageLoaderManager.INSTANCE.loadImage(ivFront, HttpUrlUtil.getFullImgURL(idCardObjectData.getData().getFront_idcard_photo()), -1, -1, false);
                            if (userInfo != null && !TextUtils.isEmpty(userInfo.getRealIDCard())) {
                                // This repeats the condition from onInitView, so no photo is
                                // loaded into a back slot that is hidden.
                                if ("4".equals(userInfo.getID_TYPE()) || "A".equals(userInfo.getID_TYPE())) {
                                    return;
                                }
                            }
                            ImageLoaderManager.INSTANCE.loadImage(ivBack, HttpUrlUtil.getFullImgURL(idCardObjectData.getData().getBack_idcard_photo()), -1, -1, false);
                        }
                    }
                });
    }

    @OnClick(R.id.tv_upload)
    public void onViewClicked() {
        // Passes 1 as the launcher's second argument, then finishes. Going back from the upload
        // screen therefore does not return to this page.
        ActivityLauncher.startToIdCardUploadActivity(this, 1);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_id_card;
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }
}
