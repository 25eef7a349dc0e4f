/*
 * Displays one image loaded from a URL under a given title, and offers sharing to a WeChat friend,
 * the WeChat timeline or QQ, opening the image full screen, or closing. start packs the title and
 * URL into the intent, and onInitView reads them back, loads the image and creates the two share
 * helpers. onViewClicked dispatches on the tapped view's id to those helpers or to the image
 * viewer. onDestroy releases both helpers.
 */
package com.belvitix.fund.activity.pgj;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.financing.PYImageViewerActivity;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.share.QQShare;
import com.belvitix.fund.share.WeiXinShare;
import com.belvitix.lib.manager.ImageLoaderManager;

import java.util.ArrayList;

public class PYShareBigPicActivity extends BaseActivity {

    @BindView(R.id.iv_pic)
    ImageView ivPic;

    private WeiXinShare weiXinShare;
    private QQShare mQQShare;
    private String imageUrl;
    /**
     * The extra keys "title" and "imageUrl" must match those read in onInitView; a null imageUrl
     * is passed unchanged to the loader, the share helpers and the viewer.
     */
    public static void start(Context context, String title, String imageUrl){
        Intent intent = new Intent(context, PYShareBigPicActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("imageUrl",imageUrl);
        context.startActivity(intent);

    }
    @Override
    protected void onInitView(View view) {
        // imageUrl is kept in a field because the share and viewer actions need it again after
        // this method returns.
        imageUrl = getIntent().getStringExtra("imageUrl");
        ImageLoaderManager.INSTANCE.loadImageNoCenterCrop(ivPic,imageUrl);
        setTitleText(getIntent().getStringExtra("title"));
        weiXinShare = new WeiXinShare(this);
        mQQShare = new QQShare(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_big_pic;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public void onLoginOut() {
    }

    @Override
    public void onLoginSuccess(UserInfo info) {
    }


    @OnClick({R.id.ll_wx_friend, R.id.ll_wx_timeline, R.id.ll_qq, R.id.btn_cancel,R.id.iv_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wx_friend:
                // false targets a friend chat and true the timeline, passed straight through as
                // isTimeLine.
                shareWeiXin(false);
                break;
            case R.id.ll_wx_timeline:
                shareWeiXin(true);
                break;
            case R.id.ll_qq:
                shareQQ();
                break;
            case R.id.iv_pic:
                // The viewer takes a list of images, so the single URL is wrapped in a one-element
                // list and sent along with isDisplayLongImg set to true.
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(imageUrl);
                Intent intent = new Intent(this, PYImageViewerActivity.class);
                intent.putStringArrayListExtra("images", arrayList);
                intent.putExtra("isDisplayLongImg", true);
                startActivity(intent);
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }
    private void shareWeiXin(boolean isTimeLine) {
        weiXinShare.shareImage(imageUrl, isTimeLine);
    }

    private void shareQQ() {
        mQQShare.shareImage(this, imageUrl);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover an activity destroyed before onInitView created the helpers.
        if (null != weiXinShare) {
            weiXinShare.destroy();
        }
        if (null != mQQShare) {
            mQQShare.destroy();
        }

    }
}
