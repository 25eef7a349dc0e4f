/*
 * Shows the user's QR code and lets them save it as an image. The payload comes from the "url"
 * argument and is encoded into a bitmap on a background task when the views are set up. The title
 * shows the user's name. A long press or the menu button opens a bottom sheet whose save action
 * first asks for write-storage permission. Once permission is granted, a second background task
 * draws the picture layout into a bitmap, writes it under the download directory, and reports the
 * result in a toast.
 */
package com.belvitix.fund.activity.me.moneybox;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.util.DialogUtil;
import com.belvitix.fund.util.ZXingUtil;
import com.belvitix.lib.helper.AppFileHelper;
import com.belvitix.lib.helper.PermissionHelper;
import com.belvitix.lib.interfaces.OnPermissionGrantListener;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ImageUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PYQRCodeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * QR payload taken from the arguments under the key "url".
     */
    private String url;

    public static PYQRCodeFragment newInstance(Bundle bundle) {
        PYQRCodeFragment fragment = new PYQRCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without arguments there is nothing to encode, so the screen closes at once.
     */
    @Override
    protected void onNoArguments() {
        super.onNoArguments();
        back();
    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        super.onGetArguments(bundle);
        url = getArguments().getString("url");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected String getPageName() {
        return "我的二维码";
    }

    @Override
    protected void loadNetData() {

    }

    @Override
    protected void initViews() {
        TextView tvTitle = rootView.findViewById(R.id.tv_ewm_title);
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        // The title shows the real name, falling back to the phone number when the name is empty;
        // with no user info the title is left untouched.
        if (userInfo != null) {
            String name = userInfo.getRealName();
            if (TextUtils.isEmpty(name)) {
                name = userInfo.getPhone();
            }
            tvTitle.setText(getString(R.string.ewm_title1, name));
        }

        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_menu).setOnClickListener(this);
        // Generation starts here, so url must already be set from the arguments.
        createQRImage();
    }


    private void createQRImage() {
        ImageView iv = rootView.findViewById(R.id.iv_ewm);
        new CreateQRCodeTask(iv).execute(url);
        // A long press opens the same save menu as the menu button.
        iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMenu();
                return true;
            }
        });

    }

    /**
     * Encodes a string into a 500 by 500 QR bitmap off the main thread and shows it when done; a
     * null bitmap leaves the image view as it was.
     */
    private class CreateQRCodeTask extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        CreateQRCodeTask(ImageView iv) {
            imageView = iv;
        }

        @Override
        protected Bitmap doInBackground(String... o) {
            return ZXingUtil.createQRImage(o[0], 500, 500);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null)
                imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                back();
                break;

            case R.id.btn_menu:
                showMenu();
                break;
        }
        // Every click, including ids not matched above, is reported to the analytics helper after
        // it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds a fresh bottom sheet on each call; save starts saving and then closes the sheet,
     * while cancel only closes it.
     */
    private void showMenu() {
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(getLifecycleActivity());
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_ewm_menu, null, false);
        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePicture();
                sheetDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sheetDialog.setContentView(view);
        sheetDialog.show();
        // Taps on the sheet outside the two buttons also close it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private class SaveTask extends AsyncTask<View, Void, String> {
        /**
         * The loading dialog is built when the task is created and shown in onPreExecute.
         */
        private Dialog dlg = DialogUtil.createLoadingDialog(getLifecycleActivity());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dlg.show();
        }

        /**
         * Draws the given view into a bitmap and writes it under a new file name inside the
         * download directory. It returns the directory rather than the file path, or null when no
         * bitmap could be made.
         */
        @Override
        protected String doInBackground(View... views) {
            Bitmap bitmap = ImageUtil.getViewBitmap(views[0]);
            if (bitmap != null) {
                String path = AppFileHelper.getDownloadDir();
                String target = AppFileHelper.createShareImageName();
                ImageUtil.saveMyBitmap(getLifecycleActivity(), path + target, bitmap);
                return path;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // The screen may be gone by now: DialogUtil leaves the dialog of a destroyed screen
            // alone, and the text comes from the app's resources, not from the fragment.
            DialogUtil.dismiss(dlg);
            // A non-empty path counts as success and is shown in the toast; null gives the failure
            // message.
            if (!TextUtils.isEmpty(path)) {
                UIHelper.toast(StringUtil.getString(R.string.save_picture_success, path));
            } else {
                UIHelper.toast(R.string.save_picture_fail);
            }
        }
    }

    /**
     * Saving needs write-storage permission, and the save task runs only once that permission is
     * granted.
     */
    private void savePicture() {
        requestPermission(new OnPermissionGrantListener() {
            @Override
            public void onPermissionGranted(PermissionHelper.Permission... permissions) {
                // The ll_picture layout is the view captured, so the saved image is that layout as
                // drawn on screen.
                new SaveTask().execute((View) rootView.findViewById(R.id.ll_picture));
            }

            @Override
            public void onPermissionsDenied(PermissionHelper.Permission... permissions) {

            }
        }, PermissionHelper.Permission.WRITE_EXTERNAL_STORAGE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ewm;
    }
}
