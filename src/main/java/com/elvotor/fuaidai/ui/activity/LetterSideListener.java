/*
 * Scrolls the city list to the section for the letter picked on the side index, after first
 * switching SelectCityActivity out of search state.
 */
package com.elvotor.fuaidai.ui.activity;

import com.elvotor.fuaidai.ui.view.LetterListener;

final class LetterSideListener implements LetterListener {
    private SelectCityActivity activity;

    private LetterSideListener(SelectCityActivity selectCityActivity) {
        this.activity = selectCityActivity;
    }

    /**
     * The byte argument is unused; this constructor only forwards to the private one.
     */
    LetterSideListener(SelectCityActivity selectCityActivity, byte dummy) {
        this(selectCityActivity);
    }

    public final void onLetterChanged(String str) {
        SelectCityActivity.onSearchStateChanged(this.activity, false);
        if (this.activity.indexMap.get(str) != null) {
            int intValue = ((Integer) this.activity.indexMap.get(str)).intValue();
            this.activity.cityListView.setSelection(intValue);
            return;
        }
        // A letter missing from indexMap scrolls the list to the top.
        this.activity.cityListView.setSelection(0);
    }
}
