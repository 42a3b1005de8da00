/*
 * Collects a name, a WeChat id and a remark and submits them as an application record. done checks
 * the three trimmed fields in order and shows a toast for the first empty one. Only when all three
 * are filled does it build the request with uid, the three fields and type "0", and send it with
 * SignRecordCallback.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ToastUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.message.BasicNameValuePair;

public class SignRecordActivity extends Activity {

    static final String TAG = SignRecordActivity.class.getSimpleName();

    private EditText nameInput;

    private EditText wechatInput;

    private EditText remarkInput;

    private String name;

    private String wechat;

    private String remark;

    private LoadingDialog loadingDialog;

    /**
     * Created by the field initializer, so it exists before any request this screen starts.
     */
    Handler handler = new SignRecordHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sign_record);

        loadingDialog = new LoadingDialog(SignRecordActivity.this);

        nameInput = (EditText) findViewById(R.id.et_record_name);
        wechatInput = (EditText) findViewById(R.id.et_record_weixin);
        remarkInput = (EditText) findViewById(R.id.et_record_appendix);
    }

    /**
     * Has the public View-parameter signature that a layout onClick handler needs.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Values are trimmed first, so a field holding only spaces counts as empty.
     */
    public void done(View view) {
        name = nameInput.getText().toString()
                .trim();
        wechat = wechatInput.getText().toString()
                .trim();
        remark = remarkInput.getText().toString()
                .trim();
        // The checks stop at the first empty field, so at most one toast appears per tap. For
        // example, an empty name and an empty remark show only the name toast.
        boolean doRequest = false;
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(SignRecordActivity.this, "姓名没有填写");
        } else if (TextUtils.isEmpty(wechat)) {
            ToastUtil.show(SignRecordActivity.this, "微信号没有填写");
        } else if (TextUtils.isEmpty(remark)) {
            ToastUtil.show(SignRecordActivity.this, "备注没有填写");
        } else {
            doRequest = true;
        }
        if (doRequest) {
            loadingDialog.createLoadingDialog("");

            RequestParams params = ApiParams.baseParams(SignRecordActivity.this);
            String uid = Prefs.getInstance(getBaseContext()).getUid();
            params.a(new BasicNameValuePair("uid", uid));
            params.a(new BasicNameValuePair("name", name));
            params.a(new BasicNameValuePair("weixin", wechat));
            // Every request from this screen sends type "0".
            params.a(new BasicNameValuePair("type", "0"));
            params.a(new BasicNameValuePair("desc", remark));

            new HttpUtils().send(HttpMethod.POST,
                    "https://203.0.113.10:18085/fuaidai/applyrecord.action",
                    params, new SignRecordCallback(SignRecordActivity.this));
        }
    }
}
