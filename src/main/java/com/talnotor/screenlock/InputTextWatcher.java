/*
 * On each insertion while the keyboard is in digit mode, asks the listener to check the partial
 * input, and shows the hit message when the check passes.
 */
package com.talnotor.screenlock;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.lx.launcher8pro2.R;

class InputTextWatcher implements TextWatcher {

    final KeyboardController owner;
    final Context context;

    InputTextWatcher(KeyboardController owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A before count of 0 means nothing was replaced, so deletions never trigger a check.
        if (before == 0 && (owner.modeFlags & 1) == 1) {
            // on insert
            if (owner.listener != null && owner.listener.onInputChecked(owner, s.toString(), false)) {
                // showPlainText sets mode bit 2 before its setText, so the text change it causes
                // fails the bit-1 test and is not checked again.
                owner.showPlainText(context.getString(R.string.lock_input_hit));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
