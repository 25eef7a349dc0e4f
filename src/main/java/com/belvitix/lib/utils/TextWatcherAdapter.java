/*
 * Implements every TextWatcher callback as a no-op; a listener extends it, overrides only the
 * callbacks it uses, and the rest keep ignoring edits.
 */
package com.belvitix.lib.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher with empty bodies, so a listener overrides only the callbacks it needs.
 */
public abstract class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
