/*
 * Sets the NumberPicker wheels of the latest shown dialog and presses one of its buttons by text.
 * Wheels take the given rows in tree order, and then the first view whose text equals the confirm
 * label is clicked. find is the depth-first walk used for both steps, and Phone uses it too.
 */
package com.belvitix.fund.testing;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The app's wheel pickers (dialogs of NumberPickers): turned as a finger turns them. */
public final class Pickers {
    private Pickers() {
    }

    /** Turns the wheels of the picker on screen to these rows and taps its button of this text. */
    public static void pick(String confirm, int... rows) {
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        find(picker.getWindow().getDecorView(), v -> v instanceof NumberPicker, wheels);
        // Rows match wheels by the order they were found. Extra wheels keep their values, and more
        // rows than wheels throws IndexOutOfBoundsException.
        for (int i = 0; i < rows.length; i++) {
            ((NumberPicker) wheels.get(i)).setValue(rows[i]);
        }
        List<View> buttons = new ArrayList<>();
        find(picker.getWindow().getDecorView(), v -> v instanceof TextView && confirm.contentEquals(((TextView) v).getText()), buttons);
        // Throws IndexOutOfBoundsException when no view has that text. When several match, the
        // first in tree order is clicked.
        buttons.get(0).performClick();
    }

    /**
     * A parent is tested before its children, so results follow the tree from the top down.
     */
    public static void find(View view, Predicate<View> what, List<View> into) {
        if (what.test(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), what, into);
            }
        }
    }
}
