// Stand-in for the BasePopup 2.x library (razerdp.basepopup.QuickPopupBuilder), which no registry serves.
// Only the members this app calls, written from its calls.
package razerdp.basepopup;

import android.content.Context;

/**
 * Builds a popup from a layout id and a {@link QuickPopupConfig}:
 * {@code QuickPopupBuilder.with(context).contentView(R.layout.x).config(config).show()}.
 */
public class QuickPopupBuilder {

    private final Context mContext;
    private int mContentViewLayoutId;
    private QuickPopupConfig mConfig = new QuickPopupConfig();

    private QuickPopupBuilder(Context context) {
        mContext = context;
    }

    public static QuickPopupBuilder with(Context context) {
        return new QuickPopupBuilder(context);
    }

    public QuickPopupBuilder contentView(int layoutId) {
        mContentViewLayoutId = layoutId;
        return this;
    }

    public QuickPopupBuilder config(QuickPopupConfig config) {
        if (config != null) {
            mConfig = config;
        }
        return this;
    }

    public QuickPopup build() {
        return new QuickPopup(mContext, mContentViewLayoutId, mConfig);
    }

    public QuickPopup show() {
        QuickPopup popup = build();
        popup.showPopupWindow();
        return popup;
    }
}
