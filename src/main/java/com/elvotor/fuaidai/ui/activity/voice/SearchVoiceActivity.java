/*
 * Searches voice content by keyword and shows the hits in a pull-to-refresh grid. loadResults
 * posts uid, key and page, and SearchCallback and SearchHandler bring the reply back into items,
 * which the adapter reads. initAdapter binds the adapter on the first call and only refreshes it
 * after that. The search field reports editor actions to SearchEditorListener, and tapping a cell
 * opens VoiceDetailActivity with that item's id, type, collected flag and picture.
 */
package com.elvotor.fuaidai.ui.activity.voice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.bean.VoiceContent;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SearchVoiceActivity extends Activity implements AdapterView.OnItemClickListener,
        OnRefreshListener2 {

    static final String TAG = SearchVoiceActivity.class.getSimpleName();

    PullToRefreshGridView gridView;

    SearchVoiceAdapter adapter;

    List items;

    /**
     * Page numbers start at 1: pull-up increments this before requesting, and pull-down resets it
     * to 1.
     */
    int page = 1;

    /**
     * Never assigned in this class, so the request made from onCreate sends the key parameter with
     * a null value.
     */
    String keyword;

    private EditText searchInput;

    LoadingDialog loadingDialog;

    Dialog dialog;

    BitmapUtils imageLoader;

    Handler handler = new SearchHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_voice);
        MyApplication.getInstance().addActivity(this);

        loadingDialog = new LoadingDialog(this);
        imageLoader = new BitmapUtils(this);
        items = new ArrayList();
        searchInput = (EditText) findViewById(R.id.et_search);
        searchInput.setOnEditorActionListener(new SearchEditorListener(this));
        gridView = (PullToRefreshGridView) findViewById(R.id.gv_search_voice);
        gridView.setMode(Mode.BOTH);
        
        // 下拉刷新Label
        gridView.h()
                .b("下拉刷新");
        gridView.h()
                .a(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date()));
        gridView.h()
                .d("松开刷新");
        gridView.h()
                .c("正在加载");
        // 上拉加载Label
        gridView.a(false, true)
                .b("上拉加载");
        gridView.a(false, true)
                .c("正在载入");
        gridView.a(false, true)
                .d("松开载入");
        // The activity itself handles item taps and both refresh directions.
        gridView.a((AdapterView.OnItemClickListener) this);
        gridView.setOnRefreshListener((OnRefreshListener2) this);

        // The first load runs at once, before any keyword has been entered.
        loadResults();
    }

    final void loadResults() {
        RequestParams params = ApiParams.baseParams(getBaseContext());
        String uid = Prefs.getInstance(this).getUid();
        params.a(new BasicNameValuePair("uid", uid));
        params.a(new BasicNameValuePair("key", keyword));
        params.a(new BasicNameValuePair("page", String.valueOf(page)));
        new HttpUtils().send(HttpMethod.POST,
                "https://203.0.113.10:18085/fuaidai/searchvoice.action",
                params, new SearchCallback(this));
    }

    @Override
    public final void onPullDownToRefresh() {
        // Resetting page and clearing items before the request, which does not block, makes the
        // reload start from an empty list. The notify that follows empties the grid while the
        // request is still running.
        page = 1;
        items.clear();
        loadResults();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPullUpToRefresh() {
        // For example, after pages 1 and 2 have loaded, page is 2, so a pull-up asks for page 3.
        page++;
        loadResults();
    }

    /**
     * Has the public View-parameter signature that a layout onClick handler needs; it only closes
     * the screen.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Initialize the list adapter.
     */
    protected final void initAdapter() {
        // The grid keeps its adapter, so a further page is added below the items shown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter = new SearchVoiceAdapter(this);
        gridView.a(adapter);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Logger.log(SearchVoiceActivity.class, "position:" + position);

        // The position indexes items directly, so the grid must be bound to this same list. The
        // cast expects VoiceContent entries.
        VoiceContent content = (VoiceContent) items.get(position);
        Intent intent = new Intent(this, VoiceDetailActivity.class);
        intent.putExtra("id", content.getId());
        intent.putExtra("type", content.getType());
        intent.putExtra("collected", content.getCollected());
        intent.putExtra("picture", content.getPicture());

        startActivity(intent);

    }

}
