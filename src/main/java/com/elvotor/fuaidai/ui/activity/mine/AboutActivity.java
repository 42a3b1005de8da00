/*
 * Untitled about screen that shows the app's version name, prefixed with V and read through
 * DeviceInfo; the back handler closes it.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.util.DeviceInfo;

public class AboutActivity extends Activity {

  private TextView versionView;

  /**
   * 返回
   */
  public void back(View v) {
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // The no-title feature must be requested before setContentView, or the window rejects the
    // request.
    super.requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_about);
    versionView = (TextView) findViewById(R.id.tv_curr_version);
    DeviceInfo deviceInfo = new DeviceInfo(this.getBaseContext());
    // Example: a version name of 2.1 displays as V2.1.
    versionView.setText(String.format("V%s", deviceInfo.getVersionName()));
  }

}
