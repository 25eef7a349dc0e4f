/*
 * Runs the risk test inside the web view screen. It reacts to two bridge callbacks from the page.
 * Starting the test sets a flag, and after that the back key asks for confirmation before leaving.
 * Finishing the test refreshes the user info, returns RESULT_OK to the caller and closes the
 * screen.
 */
package com.belvitix.fund.activity.account;

import android.app.Activity;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.web.PYWebViewActivity;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.fund.widget.webview.WebViewJsBridgeHandlerWrapper;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;

public class PYRiskTestActivity extends PYWebViewActivity {

    /**
     * Set once the page reports that the test has started. It is never cleared, so every later
     * back press asks for confirmation.
     */
    private boolean isRiskTestStarted;

    @Override
    protected void onInitView(View rootView) {
        super.onInitView(rootView);
        // Wraps the existing handler and calls each super method first, so the base bridge
        // behaviour still runs before the extra steps here.
        mWebView.setWebViewJsBridgeHandler(new WebViewJsBridgeHandlerWrapper(mJsHandler) {
            @Override
            public void onRiskTestSuccess() {
                super.onRiskTestSuccess();
                // The user info is refreshed so that callers reading it after RESULT_OK see the
                // new risk level.
                LoginManager.INSTANCE.updateUserInfo(false);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onStartRiskTest() {
                super.onStartRiskTest();
                isRiskTestStarted = true;
            }
        });
    }

    /**
     * Inside the anonymous dialog listener, super would not refer to the activity, so this method
     * gives access to the activity's own back handling.
     */
    private void onSuperBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (isRiskTestStarted) {
            PYAlertDialog.create(this, 0, R.string.confirm_to_exit_test,
                    18, new SimpleDialogButtonClickListener() {
                        @Override
                        public boolean onPositiveClicked() {
                            onSuperBackPressed();
                            return true;
                        }
                    }).show();
        } else {
            onSuperBackPressed();
        }
    }
}
