/*
 * Shows a non-cancellable dialog that plays the splash GIF once and then closes itself.
 * showWithAnimation shows the dialog and has the manager's static startAnimation play the GIF in
 * this dialog's image view. When the GIF finishes it notifies the caller and then dismisses either
 * at once or after the given delay.
 */
package com.belvitix.fund;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Description: 展示在 {@link MainActivity}
 */
public class MainActivityDialogOfLoading extends Dialog {

    private ImageView ivGif;

    public MainActivityDialogOfLoading(@NonNull Context context) {
        this(context, R.style.Theme_Dialog);
    }

    public MainActivityDialogOfLoading(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        init(context);
    }

    private void init(final Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_main_activity_loading, null);

        ivGif = contentView.findViewById(R.id.iv_gif);

        setContentView(contentView);
        setCancelable(false);
    }

    /**
     * A delayDismissMs of zero or less closes the dialog immediately. The manager passes 1200,
     * which closes it 1.2 seconds after the GIF ends.
     */
    public void showWithAnimation(final Activity activity, final int delayDismissMs, @NonNull final Listener listener) {
        show();

        MainActivityDialogManager.startAnimation(activity, ivGif, new MainActivityDialogManager.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                // The caller is told before the close happens, whatever the delay.
                listener.onDialogWillDismiss();

                if (delayDismissMs <= 0) {
                    dismiss();
                    return;
                }

                // Posted through the GIF view so the delayed dismiss runs on that view's UI
                // thread.
                ivGif.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, delayDismissMs);
            }
        });
    }

    public interface Listener {
        
        void onDialogWillDismiss();
    }
}
