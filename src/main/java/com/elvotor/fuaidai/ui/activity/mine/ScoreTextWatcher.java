/*
 * Keeps ScoreActivity's character counter in step with the text field. It stores the current
 * length and shows how many of 300 characters remain.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

final class ScoreTextWatcher implements TextWatcher {
    private ScoreActivity activity;

    ScoreTextWatcher(ScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable e) {
      activity.textLength = e.length();
      // For example, 120 characters give textLength 120 and the counter shows 180.
      activity.countView.setText(String.valueOf(300 - activity.textLength));
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count,
        int after) {
      if (activity.textLength >= 500) {
        return;
      }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before,
        int count) {
    }
}
