/*
 * Shows the paged comment list for the item whose id arrives in the launching intent, with
 * pull-down reloading from page 1 and pull-up fetching the next page. loadComments posts uid, id
 * and page, and CommentsCallback and CommentsHandler bring the reply back into the shared comments
 * list, listView and loadingDialog. initAdapter binds the adapter once and only refreshes it after
 * that. The write button opens WriteMsgVoiceActivity with request code 121, and returning from it
 * reloads page 1.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.message.BasicNameValuePair;

public class CommentsVoiceActivity extends Activity implements View.OnClickListener,
        OnRefreshListener2 {

    static final String TAG = CommentsVoiceActivity.class.getSimpleName();

    private ImageView backButton;

    private TextView writeButton;
    
    PullToRefreshListView listView;

    /**
     * Shared with the adapter and the reply path; pages are added here, and it is cleared only
     * when page goes back to 1.
     */
    ArrayList comments;

    private CommentsAdapter adapter;

    /**
     * Page numbers start at 1: pull-up increments this before requesting, while pull-down or a
     * return from the write screen resets it to 1.
     */
    private int page = 1;

    private String targetId;

    Dialog loadingDialog;

    BitmapUtils imageLoader;

    /**
     * Created by the field initializer, so it already exists when onCreate starts the first
     * request.
     */
    Handler handler = new CommentsHandler(this);

    // 关闭并释放加载对话框
    static void dismissLoadingDialog(CommentsVoiceActivity activity) {
        // Setting the field to null after dismissal turns a second call into a no-op until a new
        // dialog is assigned.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_comments);
        MyApplication.getInstance().addActivity(this);

        // Shown before the first request so it covers the initial load from onCreate.
        loadingDialog = new LoadingDialog(this).createLoadingDialog("");
        loadingDialog.show();

        imageLoader = new BitmapUtils(this);

        targetId = getIntent().getStringExtra("id");
        Logger.log(CommentsVoiceActivity.class, targetId);

        comments = new ArrayList();
        listView = (PullToRefreshListView) findViewById(R.id.lv_comments);
        listView.setMode(Mode.BOTH);
        
        // 下拉刷新Label
        listView.h()
                .b("下拉刷新");
        listView.h()
                .a(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date()));
        listView.h()
                .d("松开刷新");
        listView.h()
                .c("正在加载");
        // 上拉加载Label
        listView.a(false, true)
                .b("上拉加载");
        listView.a(false, true)
                .c("正在载入");
        listView.a(false, true)
                .d("松开载入");
        listView.setOnRefreshListener(this);

        backButton = (ImageView) findViewById(R.id.iv_comment_list_back);
        writeButton = (TextView) findViewById(R.id.tv_comment_list_write);
        backButton.setOnClickListener(this);
        writeButton.setOnClickListener(this);

        loadComments();
    }

    private void loadComments() {
        RequestParams params = ApiParams.baseParams(this);
        String uid = Prefs.getInstance(this)
                .getUid();
        params.a(new BasicNameValuePair("uid", uid));
        params.a(new BasicNameValuePair("id", targetId));
        params.a(new BasicNameValuePair("page", String.valueOf(page)));
        new HttpUtils().send(HttpMethod.POST,
                "https://203.0.113.10:18085/fuaidai/voicecommentlist.action",
                params, new CommentsCallback(this));
    }

    @Override
    public final void onPullDownToRefresh() {
        // Resetting page and clearing comments before the request means the reload starts from an
        // empty list. Because the send does not block, the adapter is notified while the request
        // is still running, so the old rows disappear at once.
        page = 1;
        comments.clear();
        loadComments();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPullUpToRefresh() {
        // For example, after pages 1 and 2 have loaded, page is 2, so a pull-up asks for page 3.
        page++;
        loadComments();
    }

    protected final void initAdapter() {
        // The list keeps its adapter, so a further page is added below the rows shown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter = new CommentsAdapter(this);
		listView.a(adapter);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request code 121 from the write button triggers a reload. The result code is not
        // checked, so leaving the write screen with back also reloads page 1.
        if (requestCode == 121) {
            page = 1;
            comments.clear();
            loadComments();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_comment_list_back:
                finish();
                break;
            case R.id.tv_comment_list_write:
                Intent intent = new Intent(CommentsVoiceActivity.this,
                        WriteMsgVoiceActivity.class);
                intent.putExtra("id", targetId);
                startActivityForResult(intent, 121);
                break;
        }
    }

}
