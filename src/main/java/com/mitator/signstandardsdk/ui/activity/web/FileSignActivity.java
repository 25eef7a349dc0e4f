/*
 * Shows one standalone file for signing. The file and its signing parameters come from the intent
 * extras "fileInfo" and "signFileParam". When signType is 2 the bottom button opens the signing
 * panel directly. Otherwise it first fetches the user's signing configuration through the
 * presenter, and setUserConfig stores it in Base and then opens the panel. The panel's result
 * comes back over RxBus under the tag "file_sign" to fileSigned. On success the host gets the
 * signed file, and every subscribed screen is closed with FinishAcitivtyEvent.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.os.Bundle;
import android.text.TextUtils;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.SignFileParam;
import com.mitator.signstandardsdk.ui.activity.ContractWebviewPanelActivity;
import com.mitator.signstandardsdk.ui.contract.FileSignContract;
import com.mitator.signstandardsdk.ui.presenter.FileSignPersenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;

/**
 * 文件名： FileSignActivity
 * 描  述： 文件签署.
 */
public class FileSignActivity extends BaseContractPreviewActivity<FileSignContract.IView, FileSignContract.IPresenter> implements FileSignContract.IView {

    private SignFileParam mSignFileParam;
    private FileInfo mFileInfo;

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        Bundle bundle = getIntent().getExtras();
        // Both extras are needed. initView checks them for null and closes the flow with error
        // code 2 if either is missing.
        mFileInfo = (FileInfo) bundle.getSerializable("fileInfo");
        mSignFileParam = (SignFileParam) bundle.getSerializable("signFileParam");
    }

    @Override
    protected String setToolbarTitle() {
        // The file's type name is used as the title when it has one. Otherwise a generic
        // file-signing title is used.
        if (mFileInfo != null && mFileInfo.getTypeName() != null) {
            return mFileInfo.getTypeName();
        }
        return "文件签署";
    }

    @Override
    public void initView() {
        super.initView();
        if (mFileInfo != null && mSignFileParam != null) {
            // Only the file URL is copied into a new OssRemoteFile, because that is all
            // initWebview needs here.
            OssRemoteFile ossRemoteFile = new OssRemoteFile();
            ossRemoteFile.setUrl(mFileInfo.getUrl());
            initWebview(ossRemoteFile);
        } else {
            Base.callBackListener.onError(2, "订单数据异常");
            RxBus.get().post(new FinishAcitivtyEvent());
        }
        setMybackListener("文件");
    }

    @Override
    public void backClick() {
        // The back dialog gets an empty label here, while setMybackListener above is given "文件".
        showBackDialog("");
    }

    @Override
    public void onBackPressed() {
        showBackDialog("");
    }

    @Override
    public void setButtonIsVisible(boolean isVisible) {
        super.setButtonIsVisible(isVisible);
    }

    @Override
    public FileSignContract.IPresenter initPresenter() {
        return new FileSignPersenter();
    }

    @Override
    public void setFootTips() {

    }

    @Override
    protected boolean rxBusRegist() {
        return true;
    }

    @Subscribe
    public void finishActivity(FinishAcitivtyEvent event) {
        finish();
    }

    @Subscribe(tags = {@Tag("file_sign")})
    public void fileSigned(FileInfo fileInfo) {
        // A missing file or an empty fileId is treated as a failed signing. The host gets error
        // code 2 and all subscribed screens close.
        if (fileInfo == null || TextUtils.isEmpty(fileInfo.getFileId())) {
            Base.callBackListener.onError(2, "文件签署返回的数据为空");
            RxBus.get().post(new FinishAcitivtyEvent());
            return;
        }
        saveFileSuccess(fileInfo);
    }

    @Override
    public String setBtnTxt() {
        return "确认内容并签署";
    }

    @Override
    public void onClickBottomBtnEvent() {
        // signType is held as a string and parsed here. "2" opens the panel at once, and any other
        // value first loads the user's configuration.
        if (Integer.valueOf(mSignFileParam.getSignType()) == 2) {
            toPanelActivity();
        } else {
            mPresenter.getUserConifg(mSignFileParam.getUserNo());
        }
    }

    private void toPanelActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("rxbug_tag", "file_sign");
        bundle.putString("title", "文件签署");
        bundle.putString("content", getString(R.string.contract_webview_panel_dialog_content, "文件"));
        // This is true only when the panel is opened directly for signType 2. On the path through
        // setUserConfig, signType is not 2, so the flag is false.
        bundle.putBoolean("financial",Integer.valueOf(mSignFileParam.getSignType()) == 2);
        bundle.putSerializable("signFileParam", mSignFileParam);
        ActivityUtil.next(this, Base.isIsOrg() ? ContractAgencySealActivity.class : ContractWebviewPanelActivity.class, bundle, false);
    }

    @Override
    public void saveFileSuccess(FileInfo fileInfo) {
        Base.callBackListener.signFileSuccess(fileInfo);
        RxBus.get().post(new FinishAcitivtyEvent());
    }

    @Override
    public void setUserConfig(boolean isOrg, String signPicUrl, boolean securityControl) {
        // The globals must be set before toPanelActivity, because that method reads Base.isIsOrg
        // to choose between the agency seal screen and the webview panel.
        Base.setUserNo(mSignFileParam.getUserNo());
        Base.setIsOrg(isOrg);
        Base.existPwd(securityControl);
        Base.setSignatureImage(signPicUrl);
        toPanelActivity();
    }

    @Override
    public void onError() {
        showMsg("获取签署配置失败，请稍后重试");
    }
}
