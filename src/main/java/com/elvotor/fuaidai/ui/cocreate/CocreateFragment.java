/*
 * Hosts the cocreate screen: two CocreateListFragment pages, one sorted by time and one by
 * distance, in a ViewPager under radio-button tabs with a sliding indicator. TabSelectListener and
 * PageChangeListener keep tab and page in step, and both read and write this fragment's
 * package-private fields. The city label opens SelectCityActivity, and a changed choice is
 * broadcast so both list pages reload. The launch button checks login, then asks the server
 * whether the user may launch, handing the reply to CanAddCallback. Time on screen runs from
 * startTime and is reported to MobclickAgent on pause or hide.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.api.LoginChecker;
import com.elvotor.fuaidai.ui.activity.LoginActivity;
import com.elvotor.fuaidai.ui.activity.SelectCityActivity;
import com.elvotor.fuaidai.ui.activity.cocreate.SearchCocreateActivity;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CocreateFragment extends Fragment implements View.OnClickListener{
    static final String TAG = CocreateFragment.class.getSimpleName();

    /**
     * These are the tab labels; CocreatePagerAdapter uses their count as the page count, so this
     * list must match fragments in length and order.
     */
    List titles;

    HorizontalScrollView tabScroll;

    RadioGroup tabGroup;

    private LayoutInflater inflater;

    /**
     * Pages by index, 0 for time and 1 for distance; the tab with id i shows page i.
     */
    List fragments = new ArrayList();

    private CocreatePagerAdapter pagerAdapter;

    private int tabWidth;

    ImageView indicator;

    /**
     * This is the left edge where the indicator last came to rest; TabSelectListener animates from
     * it and then stores the new tab's left edge.
     */
    int indicatorOffset;

    /**
     * Reset on create, resume and reshow; staySeconds is the time elapsed since then.
     */
    private long startTime;

    private int staySeconds;
    LoadingDialog loader;
    Dialog loadingDialog;

    /**
     * Set in onAttach, which runs before onCreateView; the helper listeners and callbacks use it
     * too.
     */
    Context context;

    ViewPager viewPager;
    private ImageView searchButton;
    private ImageView launchButton;
    private TextView cityView;
    /**
     * This is the city the screen last used; onActivityResult compares the picked city against it,
     * so an unchanged choice sends no broadcast.
     */
    private String city;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        Logger.log(TAG,context.toString());
        Logger.log(TAG,this.getActivity().getLocalClassName().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        startTime = System.currentTimeMillis();
        View contentView = inflater.inflate(R.layout.fra_cocreate, null);
        tabScroll = (HorizontalScrollView) contentView.findViewById(R.id.hsv_navi_type_co);
        tabGroup = (RadioGroup) contentView.findViewById(R.id.rg_navi_type_co);
        indicator = (ImageView) contentView.findViewById(R.id.iv_navi_indicator_co);
        viewPager = (ViewPager) contentView.findViewById(R.id.vp_cocreate_content);
        searchButton = (ImageView) contentView.findViewById(R.id.iv_cocreate_search);
        searchButton.setOnClickListener(this);
        launchButton = (ImageView) contentView.findViewById(R.id.iv_cocreate_launch);
        launchButton.setOnClickListener(this);
        cityView = (TextView) contentView.findViewById(R.id.tv_city_show);
        cityView.setText(MyApplication.currentCity);
        cityView.setOnClickListener(this);

        titles = new ArrayList();
        titles.add("按时间排序");
        titles.add("按距离排序");
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Both pages start with the city taken here; later changes reach them only through the
        // broadcast.
        city=MyApplication.currentCity;
        //        TimeListOrder
        CocreateListFragment timeFragment = new CocreateListFragment();
        Bundle timeBundle =new Bundle();
        timeBundle.putString("type", "time");
        timeBundle.putString("city", city);
        timeFragment.setArguments(timeBundle);
        fragments.add(0, timeFragment);
        //        DistanceListOrder
        CocreateListFragment distanceFragment = new CocreateListFragment();
        Bundle distanceBundle =new Bundle();
        distanceBundle.putString("type", "distance");
        distanceBundle.putString("city", city);
        distanceFragment.setArguments(distanceBundle);
        fragments.add(1,distanceFragment);

        // With two pages, a limit of 1 keeps the neighbouring page's view alive while the other is
        // shown.
        viewPager.setOffscreenPageLimit(1);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams indicatorParams = indicator.getLayoutParams();
        // Each of the two tabs and the indicator takes half the screen; on a 1080-pixel-wide
        // display that is 540 pixels.
        indicatorParams.width = dm.widthPixels / 2;
        tabWidth = dm.widthPixels / 2;
        indicator.setLayoutParams(indicatorParams);
        populateTabs();
        loader=new LoadingDialog(context);
        pagerAdapter = new CocreatePagerAdapter(this, getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        tabGroup.setOnCheckedChangeListener(new TabSelectListener(this));

        return contentView;
    }

    /**
     * Adds one RadioButton per title with its id set to its index, which TabSelectListener uses as
     * both the child index and the page number. The first tab starts checked before the
     * checked-change listener is attached.
     */
    private void populateTabs() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < titles.size(); i++) {
            RadioButton tab = (RadioButton) inflater.inflate(R.layout.nav_radiogroup_item, null);
            tab.setLayoutParams(params);
            tab.setText((String) titles.get(i));
            tab.setId(i);
            if (i == 0) {
                tab.setChecked(true);
            }
            tabGroup.addView(tab);
        }

    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            Logger.log(TAG,"fragment hiddened");
            // Elapsed milliseconds are cut to whole seconds, so 125,900 ms gives 125.
            staySeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("page", "cocreate fragment");
            MobclickAgent.onEventValue(context, "cocreate", map, staySeconds);
        }
        // Showing the fragment again restarts the timer, so hidden time is not counted.
        if (!hidden)
            startTime = System.currentTimeMillis();
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        // 统计时长
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        // 统计时长
        MobclickAgent.onPageEnd(TAG);
        Logger.log(TAG,"fragment pause");
        // This sends the same report as when hidden; onResume resets startTime, so each report
        // covers one visible stretch.
        staySeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", "cocreate fragment");
        MobclickAgent.onEventValue(context, "cocreate", map, staySeconds);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // 235 is the request code used when the city label starts SelectCityActivity.
        case 235:
            if (resultCode==Activity.RESULT_OK) {
                String showcity=data.getStringExtra("city");
                // The label is updated even if the city is unchanged; only a different city
                // triggers the broadcast.
                cityView.setText(showcity);
                if (!city.equals(data.getStringExtra("city"))) {
                    city=data.getStringExtra("city");
                    //发送广播，通知ListView的更改
                    Intent intent=new Intent();
                    // CocreateListFragment registers a CityChangeReceiver for this action, so each
                    // list page clears and reloads for the new city.
                    intent.setAction("com.isme.fuaidai.receiver.city");
                    intent.putExtra("city", city);
                    context.sendBroadcast(intent);
                }
            }
            break;
        default:
            break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_cocreate_search:
            //search to start SearchCocreateActivity

            Intent searchIntent=new Intent(context,SearchCocreateActivity.class);
            context.startActivity(searchIntent);
            break;

        case R.id.iv_cocreate_launch:
            // Users who are not logged in go to LoginActivity instead, and no request is sent.
            if (!LoginChecker.isLoggedIn(context)) {
                Intent launchIntent=new Intent(context,LoginActivity.class);
                context.startActivity(launchIntent);
            }else {
                // The dialog is kept in loadingDialog so that CanAddCallback can dismiss it when
                // the reply or a failure arrives.
                loadingDialog=loader.createLoadingDialog("");
                loadingDialog.show();

                ApiParams params=new ApiParams();
                RequestParams canAddReqParams=params.baseParams(context);
                String uid=Prefs.getInstance(context).getUid();
                canAddReqParams.a(new BasicNameValuePair("uid", uid));
                HttpUtils canAddTask=new HttpUtils();

                canAddTask.send(HttpMethod.POST, "https://203.0.113.10:18085/fuaidai/canaddactivity.action", canAddReqParams, new CanAddCallback(this));



            }
            break;

        case R.id.tv_city_show:
            Intent selectCityIntent=new Intent(context,SelectCityActivity.class);
            // It is started from the fragment, so the result comes back to this fragment's
            // onActivityResult with request code 235.
            startActivityForResult(selectCityIntent, 235);
        default:
            break;
        }
    }

}
