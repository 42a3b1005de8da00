/*
 * Activity with no layout and no behaviour beyond the default onCreate.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;

public class BindThirdActivity extends Activity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
