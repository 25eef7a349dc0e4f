/*
 * Shows a full-screen photo-source chooser with take-photo, choose-photo and cancel actions. The
 * two photo actions run their optional listener and then dismiss, and cancel only dismisses. The
 * sheet slides vertically in and out over 500 ms.
 */
package com.belvitix.fund.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import razerdp.basepopup.BasePopupWindow;

public class PopupSelectPhoto extends BasePopupWindow {
    private TextView tvTitle;
    private TextView tvTakePhoto;
    private TextView tvSelectPhoto;
    private TextView tvCancel;
    /**
     * Optional callbacks for the two photo actions. When they are not set, the action still
     * dismisses.
     */
    private View.OnClickListener OnTakePhotoClickListener;
    private View.OnClickListener OnSelectPhotoClickListener;

    public PopupSelectPhoto(Context context) {
        super(context);
        // Full-screen mode is set before the views are looked up, and all listeners are attached
        // once in initView.
        setPopupWindowFullScreen(true);
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.title);
        tvTakePhoto = findViewById(R.id.tv_take_photo);
        tvSelectPhoto = findViewById(R.id.tv_select_photo);
        tvCancel = findViewById(R.id.tv_cancel);
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still receives the tapped view while the
                // popup is on screen.
                if (OnTakePhotoClickListener != null) {
                    OnTakePhotoClickListener.onClick(v);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnSelectPhotoClickListener != null) {
                    OnSelectPhotoClickListener.onClick(v);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_upload_pic);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Starts 600 offset units below its resting position and moves into place over 500 ms.
        // Dismissal mirrors this.
        return getTranslateVerticalAnimation(600, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 600, 500);
    }

    public void setOnTakePhotoClickListener(View.OnClickListener listener) {
        OnTakePhotoClickListener = listener;
    }

    public void setOnSelectPhotoClickListener(View.OnClickListener listener) {
        OnSelectPhotoClickListener = listener;
    }
}
