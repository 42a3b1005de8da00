/*
 * Starts a fresh keyword search in SearchHomeActivity when the keyboard's search action or the
 * Enter key fires on the search field. Before it calls loadResults, it resets the activity's
 * shared results list, keyword and page.
 */
package com.elvotor.fuaidai.ui.activity.news;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elvotor.fuaidai.util.Logger;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private SearchHomeActivity activity;

    SearchEditorActionListener(final SearchHomeActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        boolean handled = false;
        // A null event comes from an IME action. For hardware keys only the down event counts, so
        // one Enter press starts one search, not two.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // 清空旧结果，按新关键字重新搜索
                activity.results.clear();
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.keyword = view.getText().toString();
                activity.page = 1;
                Logger.log(SearchHomeActivity.class, SearchHomeActivity.TAG + activity.keyword);
                activity.loadingDialog = activity.dialogHelper.createLoadingDialog("");
                activity.loadingDialog.show();
                activity.loadResults();
                handled = true;
            }
        }
        return handled;
    }

}
