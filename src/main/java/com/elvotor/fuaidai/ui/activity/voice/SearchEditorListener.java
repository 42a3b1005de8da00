/*
 * Starts a fresh search when the keyboard's search action or Enter is used. It resets the results
 * and paging, stores the keyword, shows a loading dialog and calls activity.loadResults().
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elvotor.fuaidai.util.Logger;

final class SearchEditorListener implements TextView.OnEditorActionListener {
    private SearchVoiceActivity activity;

    SearchEditorListener(SearchVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts a null event (soft-keyboard action) or a key-down only. A hardware Enter, which
        // sends down then up, therefore triggers one search, not two.
        if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                && (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event
                .getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            activity.items.clear();
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            activity.keyword = v.getText().toString();
            activity.page = 1;
            Logger.log(SearchVoiceActivity.class, SearchVoiceActivity.TAG + activity.keyword);
            activity.dialog = activity.loadingDialog.createLoadingDialog("");
            activity.dialog.show();
            activity.loadResults();
            // Returning true consumes the action; unmatched events return false.
            return true;
        }
        return false;
    }
}
