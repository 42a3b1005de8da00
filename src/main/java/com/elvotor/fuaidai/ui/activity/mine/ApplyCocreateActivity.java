/*
 * Form screen for submitting a co-creation application. The type field is filled by launching
 * ApplyTypeActivity for a result with request code 207 and reading its type extra; the history
 * button opens ApplyHistoryActivity. Commit trims the fields and checks them in a fixed order,
 * toasting only the first failure. It then posts the fields, with the stored uid, through xUtils
 * HttpUtils and leaves the reply to ApplyCocreateCallback.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ToastUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.message.BasicNameValuePair;

/**
 * 共创申请
 *
 */
public class ApplyCocreateActivity extends Activity implements View.OnClickListener {

  static final String TAG = ApplyCocreateActivity.class.getSimpleName();
  private ImageView backView;
  private Button historyButton, commitButton;
  private EditText realNameEdit, weixinEdit, emailEdit, introduceEdit;
  private TextView typeView;
  private String type;
  private String realName, weixin, introduce;
  Handler handler = new ApplyCocreateHandler(this);

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_apply_cocreaet);
    backView = (ImageView) findViewById(R.id.iv_apply_back);
    historyButton = (Button) findViewById(R.id.btn_apply_history);
    commitButton = (Button) findViewById(R.id.btn_apply_commit);
    realNameEdit = (EditText) findViewById(R.id.et_apply_real_name);
    weixinEdit = (EditText) findViewById(R.id.et_apply_weixin);
    emailEdit = (EditText) findViewById(R.id.et_apply_email);
    introduceEdit = (EditText) findViewById(R.id.et_apply_person_introduce);
    typeView = (TextView) findViewById(R.id.tv_apply_type);
    backView.setOnClickListener(this);
    historyButton.setOnClickListener(this);
    commitButton.setOnClickListener(this);
    typeView.setOnClickListener(this);
  }

  /**
   * Only request 207 with RESULT_OK is handled; a cancelled pick leaves type and its label
   * unchanged, and on success ApplyTypeActivity always supplies the intent.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    switch (requestCode) {
      case 207:
        if (resultCode == Activity.RESULT_OK) {
          type = intent.getStringExtra("type");
          typeView.setText(type);
        }
        break;
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_apply_back:
        finish();
        break;
      case R.id.btn_apply_history:
        startActivity(new Intent(this, ApplyHistoryActivity.class));
        break;
      case R.id.tv_apply_type:
        startActivityForResult(new Intent(this, ApplyTypeActivity.class),
            207);
        break;
      case R.id.btn_apply_commit:
        // validate becomes true only when every check passes; otherwise the break below leaves the
        // switch without sending anything.
        boolean validate = false;
        realName = realNameEdit.getText().toString().trim();
        weixin = weixinEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        introduce = introduceEdit.getText().toString().trim();
        // Checks run in the order weixin, introduce, name, type, so only the first failure is
        // shown; email is sent unchecked and may be empty.
        if (TextUtils.isEmpty(weixin)) {
          ToastUtil.show(this.getBaseContext(), "微信号 输入格式不正确");
        } else if (TextUtils.isEmpty(introduce)) {
          ToastUtil.show(this.getBaseContext(), "介绍 输入格式不正确");
        } else if (realName.length() < 2) {
          ToastUtil.show(this.getBaseContext(), "姓名 输入格式不正确");
        } else if (TextUtils.isEmpty(type)) {
          ToastUtil.show(this.getBaseContext(), "类型没有选择");
        } else {
          validate = true;
        }
        if (!validate) {
          break;
        }
        /** 申请共创 */
        ApiParams apiParams = new ApiParams();
        // baseParams supplies the starting RequestParams, and the application fields are appended
        // to them.
        RequestParams params = apiParams.baseParams(this);
        Prefs prefs = Prefs.getInstance(this.getBaseContext());
        String uid = prefs.getUid();
        params.a(new BasicNameValuePair("uid", uid));
        params.a(new BasicNameValuePair("name", realName));
        params.a(new BasicNameValuePair("weixin", weixin));
        // The type key always carries the constant 1, while the chosen type label goes under
        // gongchuang.
        params.a(new BasicNameValuePair("type", "1"));
        params.a(new BasicNameValuePair("gongchuang", type));
        params.a(new BasicNameValuePair("desc", introduce));
        params.a(new BasicNameValuePair("email", email));
        String url = "https://203.0.113.1:18085/fuaidai/applyrecord.action";
        HttpUtils task = new HttpUtils();
        // The request runs asynchronously, so onClick returns at once and ApplyCocreateCallback
        // receives the outcome.
        task.send(HttpMethod.POST, url, params, new ApplyCocreateCallback(this));
        break;
    }

  }

}
