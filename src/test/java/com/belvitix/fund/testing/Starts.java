/*
 * Reads and drains the Robolectric application's record of started activities so a test can wait
 * for one screen. nextStarted polls take through Await.until until a match appears. Each call of
 * take empties the whole queue, so starts that came before the match, and starts that did not
 * match, are gone afterwards. The fragment filter compares the intent's int extra "fragment",
 * which reads as ANY when the extra is absent.
 */
package com.belvitix.fund.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvitix.fund.activity.PYNormalActivity;

import org.robolectric.RuntimeEnvironment;

/**
 * The screens the app has started, taken as a user meets them: a wait takes the screen asked for (its
 * class and, for PYNormalActivity, the fragment type it shows), and every other start made up to then
 * is consumed with it, so that no later wait takes an earlier screen.
 */
public final class Starts {
    /** Any fragment type (the "fragment" extra of PYNormalActivity and the other fragment hosts). */
    public static final int ANY = -1;

    private Starts() {
    }

    /** The newest start of that screen, or null; all starts made so far are consumed. */
    public static Intent take(Class<?> type, int fragment) {
        // Stays null until the first match, and later matches never replace it, so the first match
        // in the queue's order wins. The loop still runs until the queue is empty, which drains
        // every other start.
        Intent found = null;
        // Robolectric hands back the newest start first
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // An intent with no component, such as an implicit start, never matches and is
            // consumed all the same.
            if (found == null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())
                    && (fragment == ANY || fragment == next.getIntExtra("fragment", ANY))) {
                found = next;
            }
        }
        return found;
    }

    /** Waits for the app to start that screen; the starts made before it are consumed. */
    public static Intent nextStarted(Class<?> type) {
        return nextStarted(type, ANY);
    }

    /** Waits for the app to start PYNormalActivity showing that fragment type. */
    public static Intent nextStarted(int fragment) {
        return nextStarted(PYNormalActivity.class, fragment);
    }

    /** Waits for the app to start that screen showing that fragment type (its "fragment" extra). */
    public static Intent nextStarted(Class<?> type, int fragment) {
        // A one-slot array lets the lambda hand the matched intent out, since a captured local
        // must be effectively final.
        final Intent[] next = new Intent[1];
        // The label joins the simple class name and the fragment number, for example
        // "PYNormalActivity -1". Every poll drains the queue, so a start that does not match is
        // dropped even while the wait goes on.
        Await.until(type.getSimpleName() + " " + fragment, () -> (next[0] = take(type, fragment)) != null);
        return next[0];
    }
}
