/*
 * Lets the user write a comment on one voice item. onCreate keeps the "id" extra. The done button
 * trims the input and rejects empty text with a toast; otherwise it posts uid, id and content, and
 * WriteMsgVoiceCallback receives the reply. Cancel and back() just finish the activity.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ToastUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.message.BasicNameValuePair;

public class WriteMsgVoiceActivity extends Activity implements View.OnClickListener {
    private EditText contentInput;
    private Button cancelButton, doneButton;
    private String voiceId, contentText;
    static final String TAG = WriteMsgVoiceActivity.class.getSimpleName();
    /**
     * Created at field initialisation with this activity, before onCreate runs.
     */
    Handler handler = new WriteMsgVoiceHandler(this);

    public void back(View view) {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_write_msg_cancel:
                this.finish();
                break;
            case R.id.btn_write_msg_done:
                // Trimmed first, so whitespace-only input such as "   " becomes empty and is
                // rejected.
                contentText = contentInput.getText().toString().trim();
                boolean valid = true;
                if (TextUtils.isEmpty(contentText)) {
                    valid = false;
                    ToastUtil.show(this.getApplicationContext(), "内容没有填写");
                }
                // valid is set false only by the empty check, so the request is built only for
                // non-empty text.
                if (valid) {
                    RequestParams params = new ApiParams().baseParams(this);
                    // The returned instance is discarded; getInstance is called before the static
                    // getUid reads the uid.
                    Prefs.getInstance(getBaseContext());
                    String uid = Prefs.getUid();
                    params.a(new BasicNameValuePair("uid", uid));
                    // voiceId is the "id" extra from onCreate and is null if the caller sent none.
                    params.a(new BasicNameValuePair("id", voiceId));
                    params.a(new BasicNameValuePair("content", contentText));
                    new HttpUtils().send(HttpMethod.POST,
                            "https://203.0.113.10:18085/fuaidai/voicecomment.action",
                            params, new WriteMsgVoiceCallback(this));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_window_write_msg_news);
        MyApplication.getInstance().addActivity(this);
        // Read once here; onClick reuses it for every send.
        voiceId = getIntent().getStringExtra("id");
        cancelButton = (Button) findViewById(R.id.btn_write_msg_cancel);
        doneButton = (Button) findViewById(R.id.btn_write_msg_done);
        contentInput = (EditText) findViewById(R.id.et_write_msg_content);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }
}
