/*
 * Switches the city picker between browse and search modes as the search text changes, and acts
 * only in onTextChanged. Empty text brings back the letter index and the full list. Any other text
 * runs SelectCityActivity.searchCities and then shows either the results list or the no-result
 * view, depending on whether searchResults ended up empty.
 */
package com.elvotor.fuaidai.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CitySearchWatcher implements TextWatcher {
    private SelectCityActivity activity;

    CitySearchWatcher(SelectCityActivity selectCityActivity) {
        this.activity = selectCityActivity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence.toString() == null || "".equals(charSequence.toString())) {
            this.activity.letterListView.setVisibility(0);
            this.activity.cityListView.setVisibility(0);
            this.activity.searchResultListView.setVisibility(8);
            this.activity.noResultView.setVisibility(8);
            return;
        }
        // Cleared before each search so that results from the previous query never mix into the
        // new one.
        this.activity.searchResults.clear();
        this.activity.letterListView.setVisibility(8);
        this.activity.cityListView.setVisibility(8);
        SelectCityActivity.searchCities(this.activity, charSequence.toString());
        if (this.activity.searchResults.size() <= 0) {
            this.activity.noResultView.setVisibility(0);
            this.activity.searchResultListView.setVisibility(8);
            return;
        }
        this.activity.noResultView.setVisibility(8);
        this.activity.searchResultListView.setVisibility(0);
        // The results list is already visible at this point, so the adapter refresh redraws it
        // with the new matches.
        this.activity.searchAdapter.notifyDataSetChanged();
    }
}
