/*
 * Keeps a process-wide, insertion-ordered set of remembered strings and offers those matching an
 * edit text's current text in a drop-down. apply adds values, readMatchList exports them as JSON,
 * and match filters them by prefix. show builds a ListPopupWindow from that filter and writes the
 * picked value back into the edit text. The set is static and guarded by the class lock in its
 * three accessors.
 */
package com.belvitix.ui.widget.edit;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.widget.ListPopupWindow;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Debug-build input helper: remembers values typed before (e.g. phone numbers of test accounts)
 * and offers those starting with the current text in a drop-down under an edit text.
 * The remembered values live in memory; callers persist them with readMatchList() and feed them
 * back with apply().
 */
public class PYEditTextDebuggerHelperPopup {

    /**
     * LinkedHashSet drops duplicates and keeps insertion order, which readMatchList and match
     * follow.
     */
    private static final Set<String> sMatchList = new LinkedHashSet<>();

    private PYEditTextDebuggerHelperPopup() {
    }

    /**
     * Remembers the value; true when it was not remembered yet (blank values are ignored).
     */
    public static synchronized boolean apply(String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            return false;
        }
        // Values are stored trimmed, so " 123 " and "123" count as one.
        return sMatchList.add(value.trim());
    }

    /**
     * The remembered values as a JSON array of strings, oldest first.
     */
    public static synchronized String readMatchList() {
        // The copy is serialized; e.g. two values give ["123","456"].
        return new Gson().toJson(new ArrayList<>(sMatchList));
    }

    /**
     * Remembered values that start with the prefix (all of them for an empty prefix).
     */
    public static synchronized List<String> match(String prefix) {
        List<String> result = new ArrayList<>();
        for (String value : sMatchList) {
            // A case-sensitive prefix test on the untrimmed prefix, so a leading space in the
            // field matches nothing.
            if (TextUtils.isEmpty(prefix) || value.startsWith(prefix)) {
                result.add(value);
            }
        }
        return result;
    }

    /**
     * Shows the values matching the edit text's current text under it; picking one fills it in.
     * Nothing is shown when none match.
     */
    public static void show(final EditText editText) {
        if (editText == null) {
            return;
        }
        // match returns a fresh list, so the adapter and the click handler keep the snapshot taken
        // here even if apply runs later.
        final List<String> matches = match(editText.getText() == null ? "" : editText.getText().toString());
        if (matches.isEmpty()) {
            return;
        }
        final ListPopupWindow popup = new ListPopupWindow(editText.getContext());
        popup.setAnchorView(editText);
        popup.setAdapter(new ArrayAdapter<>(editText.getContext(), android.R.layout.simple_list_item_1, matches));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String value = matches.get(position);
                editText.setText(value);
                // Puts the cursor at the end of the filled value.
                editText.setSelection(value.length());
                popup.dismiss();
            }
        });
        popup.show();
    }
}
