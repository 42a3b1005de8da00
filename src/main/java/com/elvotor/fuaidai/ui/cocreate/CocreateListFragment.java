/*
 * Shows one sorted list of cocreate activities, in the time or distance order named by its "type"
 * argument, inside a pull-to-refresh list. loadActivities posts the uid, token, type, city,
 * location and page. ActivityListCallback appends the parsed items to activities and signals
 * handler, whose ListMessageHandler then calls showActivities. Pulling down resets to page 1 and
 * clears the list; pulling up asks for the next page. A CityChangeReceiver, registered in onCreate
 * and removed in onDestroy, restarts the list when the city changes.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.bean.CocreateActivityItem;
import com.elvotor.fuaidai.ui.activity.cocreate.CocreateDetailActivity;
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
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CocreateListFragment extends Fragment implements AdapterView.OnItemClickListener, OnRefreshListener2{
    static final String TAG = CocreateListFragment.class.getSimpleName();

    Context context;

    private String type = "time";

    BitmapUtils imageLoader;

    /**
     * Shared with ActivityListCallback, which appends to it, and read by onItemClick; it is
     * cleared before any reload from page 1.
     */
    List activities;

    /**
     * This is the 1-based page number sent with each request; two pull-ups after a refresh make it
     * 3.
     */
    int page = 1;

    /**
     * ListMessageHandler is built without a Looper argument, so it delivers messages on the thread
     * that creates this fragment, and showActivities runs there.
     */
    Handler handler = new ListMessageHandler(this);
    PullToRefreshListView listView;
    CocreateTypeAdapter adapter;
    private BroadcastReceiver cityReceiver;
    private IntentFilter cityFilter;
    String city;

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        Logger.log(TAG, context.toString());
        Logger.log(TAG, this.getActivity().getLocalClassName().toString());
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments; CocreateFragment sets both the "type" and "city" keys.
        type = this.getArguments().getString("type");
        city=this.getArguments().getString("city");

        cityFilter=new IntentFilter("com.isme.fuaidai.receiver.city");
        cityReceiver=new CityChangeReceiver(this);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the fragment.
        context.registerReceiver(cityReceiver,cityFilter);


        imageLoader = new BitmapUtils(context);

        activities = new ArrayList();

        loadActivities();
    }

    final void loadActivities() {
        ApiParams params = new ApiParams();
        RequestParams reqParams = params.baseParams(context);
        Prefs.getInstance(context);
        String uid = Prefs.getUid();
        String token = Prefs.getToken();
        Logger.log(TAG, type+city);
        reqParams.a(new BasicNameValuePair("uid", uid));
        reqParams.a(new BasicNameValuePair("token", token));
        reqParams.a(new BasicNameValuePair("type", type));
        reqParams.a(new BasicNameValuePair("city", city));
        // MyApplication.currentLocation must be set before any load, since its latitude and
        // longitude are read directly.
        reqParams.a(new BasicNameValuePair("lat", String.valueOf(MyApplication.currentLocation.latitude)));
        reqParams.a(new BasicNameValuePair("lng", String.valueOf(MyApplication.currentLocation.longitude)));
        reqParams.a(new BasicNameValuePair("page", String.valueOf(page)));
        HttpUtils task = new HttpUtils();
        task.send(HttpMethod.POST,
                "https://203.0.113.10:18085/fuaidai/activitylist.action",
                reqParams, new ActivityListCallback(this));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fra_cocreate_type, null);
        listView = (PullToRefreshListView) contentView.findViewById(R.id.lv_cocreate_type);
        // Mode.BOTH enables both pull directions, which reach onPullDownToRefresh and
        // onPullUpToRefresh below.
        listView.setMode(Mode.BOTH);
        // Labels set through h() carry the pull-down wording, and those set through a(false, true)
        // carry the pull-up wording; the date label is the time this view was built.
        listView.h().b("下拉刷新");
        listView.h().a(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date()));
        listView.h().d(
                "松开刷新");
        listView.h().c("正在加载");
        listView.a(false, true).b(
                "上拉加载");
        listView.a(false, true).c("正在载入");
        listView.a(false, true).d(
                "松开载入");
        listView.setOnRefreshListener((OnRefreshListener2) this);

        listView.a((AdapterView.OnItemClickListener) this);

        return contentView;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Subtracts one so that position 1 maps to activities index 0; the list's positions run
        // one ahead of the data.
        CocreateActivityItem item = (CocreateActivityItem) this.activities.get(position-1);
        Intent intent = new Intent(context, CocreateDetailActivity.class);
        intent.putExtra("activityid", item.getActivityId());
        intent.putExtra("collected", item.getCollected());
        context.startActivity(intent);

    }

    @Override
    public final void onPullDownToRefresh() {
        page=1;
        // Clearing and notifying right away empties the visible rows while page 1 loads again.
        activities.clear();
        loadActivities();
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPullUpToRefresh() {
        // page advances before the request, so the callback's empty-page check sees the page just
        // asked for.
        page++;
        loadActivities();
    }

    protected final void showActivities() {
        // The list keeps its adapter, so a further page is added below the rows shown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter = new CocreateTypeAdapter(this);
        listView.a(adapter);
    }

    public void onDestroy() {
        // Pairs with registerReceiver in onCreate, so no receiver stays registered after the
        // fragment is destroyed.
        context.unregisterReceiver(cityReceiver);
        super.onDestroy();
    }


}
