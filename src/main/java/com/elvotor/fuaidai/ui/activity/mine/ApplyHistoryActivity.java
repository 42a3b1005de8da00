/*
 * Application-history screen that, when created, posts the stored uid with the base request params
 * and leaves the reply to ApplyHistoryCallback. handler is built around this activity for that
 * flow, and back finishes the screen.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.message.BasicNameValuePair;

/**
 * 申请历史
 * 
 */
public class ApplyHistoryActivity extends Activity {

  static final String TAG = ApplyHistoryActivity.class.getSimpleName();
  Handler handler = new ApplyHistoryHandler(this);

  /**
   * 返回
   */
  public void back(View v) {
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // The no-title feature has to be requested before setContentView, or the window rejects the
    // request.
    super.requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_apply_history);
    ApiParams apiParams = new ApiParams();
    RequestParams params = apiParams.baseParams(this);
    Prefs prefs = Prefs.getInstance(this.getBaseContext());
    String uid = prefs.getUid();
    params.a(new BasicNameValuePair("uid", uid));
    // Same endpoint and parameters as ApplyTypeActivity uses for its type list.
    String url = "https://203.0.113.1:18085/fuaidai/gongchuangtype.action";
    HttpUtils task = new HttpUtils();
    task.send(HttpMethod.POST, url, params, new ApplyHistoryCallback(this));

    findViewById(R.id.lv_apply_type);
  }

}
