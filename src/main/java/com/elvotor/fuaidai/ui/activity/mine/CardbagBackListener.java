/*
 * Closes the card-bag screen when the back button is clicked, by finishing the activity it was
 * created with.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.view.View;

/**
 * 后退按钮监听器
 */
final class CardbagBackListener implements View.OnClickListener {

    private CardbagActivity activity;

    CardbagBackListener(CardbagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }

}
