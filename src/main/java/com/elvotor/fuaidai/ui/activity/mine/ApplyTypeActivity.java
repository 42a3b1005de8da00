/*
 * Picker for an application type, started for a result by ApplyCocreateActivity. onCreate requests
 * the list for the stored uid, handing this activity to ApplyTypeCallback, while ApplyTypeHandler
 * is also built around it. fillTypeList binds types to a plain text list. A tap returns the chosen
 * string as the type extra with RESULT_OK and closes the screen.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 申请种类
 * 
 */
public class ApplyTypeActivity extends Activity implements AdapterView.OnItemClickListener {

  static final String TAG = ApplyTypeActivity.class.getSimpleName();
  ListView listView;
  /**
   * Raw list of type strings, started empty in onCreate; fillTypeList displays it and onItemClick
   * indexes it, so both read the same list.
   */
  List types;
  Handler handler = new ApplyTypeHandler(this);

  // 用申请种类填充列表
  static void fillTypeList(ApplyTypeActivity activity) {
    // The adapter wraps activity.types directly, so it shows whatever strings the list holds when
    // it is bound.
    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, activity.types);
    activity.listView.setAdapter(adapter);
  }

  /**
   * 返回
   */
  public void back(View v) {
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_apply_type);
    types = new ArrayList();
    ApiParams apiParams = new ApiParams();
    RequestParams params = apiParams.baseParams(this);
    Prefs prefs = Prefs.getInstance(this.getBaseContext());
    String uid = prefs.getUid();
    params.a(new BasicNameValuePair("uid", uid));
    String url = "https://203.0.113.1:18085/fuaidai/gongchuangtype.action";
    HttpUtils task = new HttpUtils();
    task.send(HttpMethod.POST, url, params, new ApplyTypeCallback(this));

    listView = (ListView) findViewById(R.id.lv_apply_type);
    listView.setOnItemClickListener(this);
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent();
    // position indexes types in the ArrayAdapter's order, and the cast requires every element to
    // be a String.
    intent.putExtra("type", (String) types.get(position));
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

}
