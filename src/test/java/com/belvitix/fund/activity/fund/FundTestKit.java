/*
 * Shared waiting and reading helpers for the fund screen tests. pump drains the main looper in
 * bounded batches, checks the condition, then moves the shadow clock on by one 16 ms frame;
 * settle, awaitStart and firstCard are all built on it, so any wait here times out after 60
 * seconds with its name in the message. startNext and awaitStart both take intents through Starts,
 * with ANY or a PYNormalActivity fragment type as the filter, while texts, shows and layout read
 * rows and screens as a user sees them.
 */
package com.belvitix.fund.activity.fund;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.testing.Starts;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Test helpers for the fund jobs: a main-looper pump that lets animation time pass (delayed posts and
 * animations run, which a plain idle() never lets happen), the demo user's login through the app's own
 * requests, the screens the app starts (Starts), and reading texts off a screen.
 */
public final class FundTestKit {
    /**
     * The demo user's sign-in number and password, the same pair the held-fund test passes to
     * SignedIn.
     */
    static final String PHONE = "13800000001";
    static final String PASSWORD = "demo1234";
    /**
     * The trade password for this user's payment dialogs; the plan tests for the other demo user
     * type a different one.
     */
    static final String TRADE_PASSWORD = "135790";

    private FundTestKit() {
    }

    /** Runs main-looper tasks one at a time, 16 ms of clock per frame, until the condition holds. */
    public static void pump(String what, BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The deadline is 60,000 ms past the start by System.currentTimeMillis and is checked only
        // after the condition, so a condition true on the last round still passes.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // At most 200 tasks per round, so a looper that keeps posting work cannot starve the
            // condition check or the timeout.
            for (int i = 0; i < 200 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            // Checked after the tasks run and before the clock moves, so a condition already true
            // returns after at most one batch and no clock change.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Moving the shadow clock one frame lets delayed posts and animation frames come due;
            // a plain idle runs only tasks already due.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            try {
                // The short real sleep gives other threads time to post their results to the
                // looper between rounds.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing, so the interrupt is not lost.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** Lets two seconds of frames pass, so running animations (the refresh header closing) end. */
    static void settle() {
        // uptimeMillis follows the shadow clock, so the two seconds pass through pump's 16 ms
        // steps; with nothing else moving the clock that is 126 rounds, since 125 × 16 is exactly
        // 2000 and the check needs more.
        long until = android.os.SystemClock.uptimeMillis() + 2000;
        pump("settle", () -> android.os.SystemClock.uptimeMillis() > until);
    }

    /**
     * Logs the demo user in as PYLoginActivity does (login.do, then LoginManager loads the user), through
     * SignedIn: a user still logged in from an earlier test of the class is logged out first (else the
     * wait on isLogin() holds before this login's user is loaded), and the stored user's background
     * load is over before the login, so it cannot wipe the user afterwards.
     */
    static void login() {
        SignedIn.as(PHONE, PASSWORD);
    }

    /** Every visible text under the view, depth first. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> into) {
        // A hidden view drops its whole subtree, and a TextView's own text comes before any
        // children, so the list is in depth-first pre-order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), into);
            }
        }
    }

    /**
     * A substring match against each visible text, so "最低定投100.00元" is found inside a longer line.
     */
    static boolean shows(View view, String text) {
        for (String shown : texts(view)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Lays a list out on a phone-sized area so its rows exist as views. */
    static void layout(View view) {
        // Exactly 1080 wide and up to 4000 high, then laid out at its measured height, so rows
        // beyond 4000 pixels are not created.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** A plain activity to start the app's screens from, as they are started from other screens. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The demo user's bound cards, loaded as the trade screens load them. */
    static MyCard firstCard() {
        // The callback can come later on the looper, so the result is held in an AtomicReference
        // and pumped for; an empty list makes get(0) throw IndexOutOfBoundsException.
        AtomicReference<List<MyCard>> cards = new AtomicReference<>();
        UserInfoManager.get().getFundCards(cards::set);
        pump("cards", () -> cards.get() != null);
        return cards.get().get(0);
    }

    /** Types the trade password into the dialog the screen shows and confirms it. */
    static void enterTradePassword() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails with a clear message when no dialog is showing, instead of typing into a closed or
        // missing one.
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no password dialog");
        }
        ((EditText) dialog.findViewById(R.id.py_password_editText)).setText(TRADE_PASSWORD);
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
    }

    /** The newest start of that activity, created and shown; the starts made before it are consumed. */
    static <T extends Activity> T startNext(Class<T> type) {
        // Starts.ANY accepts the activity whatever fragment it carries.
        return startNext(type, Starts.ANY);
    }

    /** The newest start of PYNormalActivity showing that fragment type, created and shown. */
    static PYNormalActivity startNext(int fragment) {
        return startNext(PYNormalActivity.class, fragment);
    }

    private static <T extends Activity> T startNext(Class<T> type, int fragment) {
        // the screens behind finish their animations first: creating one idles the main looper
        settle();
        // screens opened on the way (the RN pages a success event opens) are passed over
        Intent intent = Starts.take(type, fragment);
        if (intent == null) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started");
        }
        // Builds and shows the activity from the taken intent, so the caller holds its instance.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the app to start that activity and returns its intent. */
    static Intent awaitStart(String what, Class<?> type) {
        return awaitStart(what, type, Starts.ANY);
    }

    /** Waits for the app to start PYNormalActivity showing that fragment type and returns its intent. */
    static Intent awaitStart(String what, int fragment) {
        return awaitStart(what, PYNormalActivity.class, fragment);
    }

    private static Intent awaitStart(String what, Class<?> type, int fragment) {
        AtomicReference<Intent> started = new AtomicReference<>();
        // Starts.take is called once per round and its result stored each time; the first non-null
        // intent ends the wait and is the one returned.
        pump(what, () -> {
            started.set(Starts.take(type, fragment));
            return started.get() != null;
        });
        return started.get();
    }
}
