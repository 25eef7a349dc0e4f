/*
 * A dialog fragment that shows a link and offers two actions. newInstance stores the URL in the
 * arguments, onCreate reads it back, and onCreateView inflates the layout and puts the URL in the
 * link view. Preview dismisses, opens the article address that HttpUrlUtil builds from the URL in
 * the in-app web view, then clears the clipboard. The other action tells the listener and
 * dismisses. The remaining lifecycle overrides only report page events to the Sensors Data
 * fragment tracker.
 */
package com.belvitix.fund.widget.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public class PYShareWeChatUrlDialog extends DialogFragment implements View.OnClickListener {

    private static final String EXTRA_SHARE_URL = "extra_share_url";
    private String mShareUrl;
    private PYTextView tvLink;
    private Listener listener;

    public static PYShareWeChatUrlDialog newInstance(String url) {
        PYShareWeChatUrlDialog dialog = new PYShareWeChatUrlDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SHARE_URL, url);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments are set only by newInstance, so the fragment has to be created through it
        // for this bundle to exist.
        mShareUrl = (String) bundle.get(EXTRA_SHARE_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // A colour of 0 is fully transparent, so the dialog window's own background disappears and
        // only the layout's background shows.
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(0));
        View v = inflater.inflate(R.layout.dialog_share_wechat_url, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        v.findViewById(R.id.tv_preview).setOnClickListener(this);
        v.findViewById(R.id.tv_not_share).setOnClickListener(this);
        tvLink = (PYTextView) v.findViewById(R.id.tv_link);
        tvLink.setText(mShareUrl);
    }

    /**
     * tvLink is assigned in initView, so this needs onCreateView to have run; the new URL is also
     * the one the preview action opens.
     */
    public void updateUrl(String url) {
        mShareUrl = url;
        tvLink.setText(mShareUrl);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_preview) {
            dismiss();
            PYWebViewLauncher.getRouter(getActivity())
                    .setUrl(HttpUrlUtil.getShareWeChatArticle(mShareUrl))
                    .start();
            ToolUtil.clearClipboard();
        } else if (id == R.id.tv_not_share) {
            // The listener is optional and is told before the dismissal; the preview action
            // dismisses without calling it.
            if (listener != null) {
                listener.onDismiss();
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onDismiss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
