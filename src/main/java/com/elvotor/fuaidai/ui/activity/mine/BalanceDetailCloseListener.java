/*
 * Finishes the BalanceDetailActivity it was built with whenever the view it is set on is clicked.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.view.View;

final class BalanceDetailCloseListener implements View.OnClickListener {
    private BalanceDetailActivity activity;

    BalanceDetailCloseListener(BalanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
      activity.finish();
    }
}
