/*
 * Shows a local document inside a TbsReaderView that is placed in the root layout. onHandleIntent
 * reads the path from the "KEY_FILE_PATH" extra and calls finish() when TextUtil.isEmptyWithNull
 * rejects it. onInitView then creates and attaches the reader view before openFile asks it to
 * render the file. Only paths ending in ".pdf" are opened, and a scratch directory under the app's
 * internal file directory is used for that. onDestroy stops the reader.
 */
package com.belvitix.fund.activity.financing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.lib.helper.AppFileHelper;
import com.belvitix.lib.utils.FileUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class PYFileReaderActivity extends BaseActivity {
    @BindView(R.id.root)
    LinearLayout mRoot;
    /**
     * Set only from the intent extra and read later by openFile, so onHandleIntent must run before
     * onInitView.
     */
    private String filePath;
    /**
     * Created lazily on the first initTbsReaderView call and reused after that; onDestroy stops
     * it.
     */
    private TbsReaderView mTbsReaderView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_pyreader;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if(intent != null) {
            filePath = intent.getStringExtra("KEY_FILE_PATH");
        }
        if (TextUtil.isEmptyWithNull(filePath)) finish();
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    protected void onInitView(View view) {
        initTbsReaderView();
        openFile();
    }

    private void initTbsReaderView() {
        if(mTbsReaderView == null) {
            // The callback only logs each action with its arguments and result. No reader action
            // changes activity state.
            mTbsReaderView = new TbsReaderView(getContext(), new TbsReaderView.ReaderCallback() {
                @Override
                public void onCallBackAction(Integer actionType, Object args, Object result) {
                    LogHelper.trace("onCallBackAction：" + actionType + "  ,  " + args + "  ,  " + result);
                }
            });
        }
        // -1 is MATCH_PARENT, so the reader fills its parent in both directions. The params are
        // set only while the view is detached.
        if(mTbsReaderView.getParent() == null) {
            mTbsReaderView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        }
        if(mRoot != null && mTbsReaderView != null) {
            mRoot.addView(mTbsReaderView);
        }
    }

    private void openFile() {
        // openFile relies on initTbsReaderView having run first; without a reader view it does
        // nothing.
        if (mTbsReaderView == null) return;
        LogHelper.trace("打开文件：" + filePath);
        // An empty path stops the reader instead of opening anything.
        if (TextUtils.isEmpty(filePath)) {
            mTbsReaderView.onStop();
            return;
        }
        // The scratch directory is named "tbsTemp" and sits in the internal file directory, joined
        // through FileUtil.checkFileSeparator.
        String tempPath = FileUtil.checkFileSeparator(AppFileHelper.getInternalFileDir()) + "tbsTemp";

        File fileR = new File(tempPath);
        // The directory is created when absent, so the reader has somewhere to write working
        // files.
        if (!fileR.exists()) fileR.mkdir();
        // The suffix test ignores case: "Report.PDF" passes, while "report.docx" is never handed
        // to the reader and the view stays blank.
        if (filePath.toLowerCase().endsWith(".pdf")) {
            // openFile runs only when preOpen accepts the suffix from FileUtil.getFileSuffix.
            if (mTbsReaderView.preOpen(FileUtil.getFileSuffix(filePath), false)) {
                LogHelper.trace("============ TBS打开文件：" + filePath + " ============");
                // The reader takes the document and scratch locations from these two bundle keys.
                Bundle localBundle = new Bundle();
                localBundle.putString("filePath", filePath);
                localBundle.putString("tempPath", tempPath);
                mTbsReaderView.openFile(localBundle);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The reader is stopped before super.onDestroy, while the activity is still intact.
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
        super.onDestroy();
    }
}
