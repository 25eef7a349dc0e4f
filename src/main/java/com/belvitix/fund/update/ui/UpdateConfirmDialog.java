/*
 * Shows a modal confirmation for a hotfix update, filling a description and version line from the
 * VcsVersion.Hotfix given to the constructor. The one visible button dismisses the dialog and
 * posts an UpdateEvent on the default EventBus for subscribers to act on. The static fields let
 * show() add at most one dialog at a time, and onDismiss clears them again. The window is built in
 * onCreateView: transparent, untitled, not cancelled by outside taps, with the back key consumed.
 * Lifecycle callbacks are forwarded to the Sensors Data tracking helpers.
 */
package com.belvitix.fund.update.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belvitix.fund.R;
import com.belvitix.fund.event.UpdateEvent;
import com.belvitix.fund.upgrade.ui.CustomizeProgressButton;
import com.belvitix.fund.util.DialogUtil;
import com.belvitix.fund.vcs.VcsManager;
import com.belvitix.fund.vcs.VcsVersion;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class UpdateConfirmDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Set to the dialog being shown in show() and cleared in onDismiss.
     */
    @SuppressLint("StaticFieldLeak")
    @Nullable
    private static UpdateConfirmDialog sShowingInstance;
    /**
     * Guard read by show(); while true, later show() calls only log and return, and only onDismiss
     * sets it back to false.
     */
    private static boolean sShowing;

    private final VcsVersion.Hotfix mVersion;
    private final Handler mHandler;
    private final Runnable mDismissRunnable;

    /**
     * The fragment framework recreates fragments through this constructor, which leaves mVersion
     * null, so initView dismisses such an instance at once.
     */
    public UpdateConfirmDialog() {
        this(null);
    }

    public UpdateConfirmDialog(VcsVersion.Hotfix version) {
        this.mVersion = version;
        mHandler = new Handler(Looper.getMainLooper());
        mDismissRunnable = new Runnable() {
            @Override
            public void run() {
                DialogUtil.dismiss(UpdateConfirmDialog.this);
            }
        };
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // DialogFragment creates its Dialog before onCreateView when it shows as a dialog, so
        // requireNonNull only throws if this fragment is embedded as a plain view.
        final Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        if (dialog.getWindow() != null) {
            // Clears the default window background so only the inflated layout's own background is
            // drawn.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Must happen before content is set; DialogFragment attaches the returned view to the
        // dialog only after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps are ignored and onKey swallows back, so the button is the only way the user
        // can close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        View view = inflater.inflate(R.layout.dialog_update_5_2, container, false);
        initView(view);
        return view;
    }

    @SuppressLint("SetTextI18n")
    private void initView(View view) {
        // Without version data there is nothing to render, so the dialog is closed instead of
        // showing empty text.
        if (mVersion == null) {
            DialogUtil.dismiss(this);
            return;
        }
        ((TextView) view.findViewById(R.id.descView)).setText(
                Html.fromHtml(mVersion.getDescription()
                        .replaceAll("<p>", "")
                        .replaceAll("</p>", "<br/>")));

        ((TextView) view.findViewById(R.id.viewVersion)).setText(
                VcsManager.getNowVersionName(getContext())
                + " (" + mVersion.getBundleVersion() + "." + mVersion.getBundleCode() + ") ");

        // The button is forced into its finished state: updateProgress(100) shows the complete
        // text set just above over a full bar. Before layout its width is still 0, so the bar
        // reaches only twice the corner radius; the posted call runs after layout, when
        // onSizeChanged has set the width, and stretches the bar to the full width.
        final CustomizeProgressButton btnUpdate = view.findViewById(R.id.btnUpdate);
        btnUpdate.setText("好的");
        btnUpdate.setCompleteText("好的");
        btnUpdate.resetView();
        btnUpdate.updateProgress(100);
        btnUpdate.post(new Runnable() {
            @Override
            public void run() {
                btnUpdate.updateProgress(100);
            }
        });
        // Dismissing first, then posting UpdateEvent, means subscribers handle the update after
        // the dialog has been asked to close.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                DialogUtil.dismiss(UpdateConfirmDialog.this);
                EventBus.getDefault().post(new UpdateEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The close image gets a dismiss handler but is hidden at the end of this method, so users
        // never see it.
        ImageView close = view.findViewById(R.id.bottomHalfImage);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                DialogUtil.dismiss(UpdateConfirmDialog.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        close.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Uses commitAllowingStateLoss, so showing after the host has saved its state does not throw;
     * any exception from the transaction is printed and the dialog is not shown.
     */
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            if (sShowing) {
                Log.i("VcsUpdateAppDialog", "当前热更弹窗已弹出！");
                return;
            }
            Log.i("VcsUpdateAppDialog", "即将弹出热更弹窗..");
            sShowing = true;
            sShowingInstance = this;
            final FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resetting the static guard here lets the next show() call succeed.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        sShowing = false;
        sShowingInstance = null;
    }

    /**
     * Returns true for KEYCODE_BACK on both key down and key up, consuming it so back never closes
     * the dialog; all other keys pass through.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
 /**
  * This and the following overrides keep default behaviour and also report pause, resume,
  * visibility and hidden changes to FragmentTrackHelper.
  */
 @Override
 @SensorsDataInstrumented
	public void onPause() {
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}
 
 @Override
 @SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}
 
 @Override
 @SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
 
 @Override
 @SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}
 
}
