package butterknife.internal;

/**
 * ButterKnife's @OnClick listeners ignore clicks until a runnable they post to the main looper has
 * run. Robolectric drops the main looper's queue when a test ends, so a test that ends right after
 * such a click leaves every @OnClick of the next test dead. Tests re-arm it before they click.
 */
public final class ClickDebounce {
    private ClickDebounce() {
    }

    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
