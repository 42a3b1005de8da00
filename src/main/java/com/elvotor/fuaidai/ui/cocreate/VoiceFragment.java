/*
 * Shows voice items as a banner pager above a grid, both inside a pull-to-refresh scroll view.
 * onCreate fires two POST requests; their callbacks fill the shared advertises and voices lists
 * and post codes to the handler, which rebuilds the banner or the grid. Pulling down resets to
 * page 1 and clears both lists before reloading; pulling up requests the next page and appends to
 * voices. Time spent visible is measured from startTime and sent as an analytics event on pause or
 * hide.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.VoiceContent;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.api.LoginChecker;
import com.elvotor.fuaidai.ui.activity.LoginActivity;
import com.elvotor.fuaidai.ui.activity.cocreate.CocreateDetailActivity;
import com.elvotor.fuaidai.ui.activity.news.NewsWebActivity;
import com.elvotor.fuaidai.ui.activity.voice.SearchVoiceActivity;
import com.elvotor.fuaidai.ui.activity.voice.SignRecordActivity;
import com.elvotor.fuaidai.ui.activity.voice.VoiceDetailActivity;
import com.elvotor.fuaidai.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class VoiceFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener2 {

	static final String logTag = VoiceFragment.class.getSimpleName();

	Context context;
	/**
	 * Page number sent with the voice list request: starts at 1, goes back to 1 on pull-down and
	 * goes up by one on pull-up.
	 */
	int page = 1;
	PullToRefreshScrollView refreshView;
	ViewPager bannerPager;
	ArrayList bannerViews;
	/**
	 * advertises and voices are filled by the request callbacks and read by the handler and grid
	 * adapter; onCreate creates both lists before it sends any request.
	 */
	List advertises;
	VoiceBannerPagerAdapter bannerAdapter;
	BitmapUtils imageLoader;

	private GridView voiceGrid;
	private VoiceGridAdapter voiceAdapter;
	List voices;

	private View rootView;
	private ImageView searchButton;
	private ImageView recordButton;

	private int durationSeconds;
	private long startTime;
	private boolean firstLoad = true;
	private int selectedPosition = 0;

	/**
	 * Receives the codes posted by the two request callbacks; VoiceHandler decides what each code
	 * does to the views.
	 */
	Handler handler = new VoiceHandler(this);

	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		this.context = context;
		Logger.log(logTag, this.context.toString());
		Logger.log(logTag, getActivity().getLocalClassName().toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		advertises = new ArrayList();
		voices = new ArrayList();
		// The two requests run independently, so either reply may reach the handler first.
		loadVoices();
		loadAdvertise();
	}

	private void loadAdvertise() {
		RequestParams params = ApiParams.baseParams(context);
		params.a(new BasicNameValuePair("tab", "孵爱有声"));
		new HttpUtils().send(HttpMethod.POST, "https://203.0.113.1:18085/fuaidai/advertise.action", params, new AdvertiseCallback(this));

	}

	private void loadVoices() {
		RequestParams params = ApiParams.baseParams(context);
		params.a(new BasicNameValuePair("page", String.valueOf(page)));
		new HttpUtils().send(HttpMethod.POST, "https://203.0.113.1:18085/fuaidai/voicelist.action", params, new VoiceListCallback(this));

	}

	/**
	 * Rebuilds the grid adapter and gives the GridView a fixed height computed from its items.
	 * Does nothing while voices is empty.
	 */
	final void refreshGrid() {
		if (voices.size() > 0) {
			if (firstLoad) {
				firstLoad = false;
			}
			// 实例化Adapter
			voiceAdapter = new VoiceGridAdapter(this);
			voiceGrid.setAdapter(voiceAdapter);
			GridView gv = voiceGrid;
			ListAdapter la = gv.getAdapter();
			if (la != null) {
				int height = 0;
				// 每行取一个item测量高度（每行3列）
				for (int index = 0; index < la.getCount();) {
					// Only the first item of each row is measured, taking three columns per row
					// and the same height for every item in a row.
					View item = la.getView(index, null, gv);
					item.measure(0, 0);
					height += item.getMeasuredHeight();
					height += 12;
					index += 3;
				}
				ViewGroup.LayoutParams lp = gv.getLayoutParams();
				Logger.log(logTag, "total height" + height);
				// 控制总高
				lp.height = height + (la.getCount() << 1);
				((ViewGroup.MarginLayoutParams) lp).setMargins(10, 10, 10, 10);
				gv.setLayoutParams(lp);
			}
			voiceAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_voice_search:
			context.startActivity(new Intent(context, SearchVoiceActivity.class));
			break;
		case R.id.iv_voice_record:
			// Recording needs a logged-in user; otherwise the login screen opens instead.
			if (!LoginChecker.isLoggedIn(context)) {
				context.startActivity(new Intent(context, LoginActivity.class));
			} else {
				context.startActivity(new Intent(context, SignRecordActivity.class));
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Remembered so onActivityResult can replace this same item with the one the detail screen
		// returns.
		selectedPosition = position;
		VoiceContent voice = (VoiceContent) voices.get(position);
		MyApplication.getInstance().currentVoice = voice;
		Logger.log(logTag, "voice:" + voice.toString());
		Logger.log(logTag, "app:" + MyApplication.getInstance().currentVoice.toString());
		// 传入对应的iD
		Intent intent = new Intent(context, VoiceDetailActivity.class);
		intent.putExtra("id", voice.getId());
		intent.putExtra("type", voice.getType());
		intent.putExtra("collected", voice.getCollected());
		intent.putExtra("picture", voice.getPicture());
		intent.putExtra("from", "fragment");
		startActivityForResult(intent, 0x1020);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0x1020:
			// On result code 0x78 the serialized "voice" extra replaces the entry at
			// selectedPosition, so the list keeps its order and length.
			if (resultCode == 0x78) {
				VoiceContent voice = (VoiceContent) data.getSerializableExtra("voice");
				voices.remove(selectedPosition);
				voices.add(selectedPosition, voice);
				if (voiceAdapter != null)
					voiceAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		startTime = System.currentTimeMillis();
		// The root view is inflated only once and then reused; on later calls it is detached from
		// its old parent so it can be attached again, and none of the setup below runs a second
		// time.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fra_voice, null);
			View view = rootView;
			bannerPager = (ViewPager) view.findViewById(R.id.vp_banner_voice);
			voiceGrid = (GridView) view.findViewById(R.id.gl_voice);
			voiceGrid.setOnItemClickListener(this);
			refreshView = (PullToRefreshScrollView) view.findViewById(R.id.scroll_voice);
			refreshView.setMode(Mode.BOTH);
			refreshView.h().b("下拉刷新");
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			refreshView.h().a(format.format(new Date()));
			refreshView.h().d("松开刷新");
			refreshView.h().c("正在加载");
			refreshView.a(false, true).b("上拉加载");
			refreshView.a(false, true).c("正在载入");
			refreshView.a(false, true).d("松开载入");

			refreshView.setOnRefreshListener(this);
			searchButton = (ImageView) view.findViewById(R.id.iv_voice_search);
			searchButton.setOnClickListener(this);
			recordButton = (ImageView) view.findViewById(R.id.iv_voice_record);
			recordButton.setOnClickListener(this);
			imageLoader = new BitmapUtils(context);
			// Shows any voices that arrived before the view existed; if the list is still empty
			// this does nothing and the 0x124 message fills the grid later.
			refreshGrid();
		}
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			Logger.log(logTag, "fragment hiddened");
			// Whole seconds since the last show or resume; for example 5999 ms gives 5.
			durationSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
			HashMap map = new HashMap();
			map.put("page", "voice fragment");
			MobclickAgent.onEventValue(context, "voice", map, durationSeconds);
		}
		// Restarting the timer when shown again makes the next report cover only the new visible
		// span.
		if (!hidden)
			startTime = System.currentTimeMillis();
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(logTag);
		Logger.log(logTag, "fragment pause");
		// Measured from the last onResume or show, in whole seconds, and reported under the same
		// event as a hide.
		durationSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
		HashMap map = new HashMap();
		map.put("page", "voice fragment");
		MobclickAgent.onEventValue(context, "voice", map, durationSeconds);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		startTime = System.currentTimeMillis();
	}

	@Override
	public final void onPullDownToRefresh() {
		page = 1;
		// Both lists are emptied before the new requests go out, so the callbacks append to empty
		// lists; the adapters are notified right away so the old items disappear at once.
		voices.clear();
		advertises.clear();
		loadAdvertise();
		loadVoices();
		if (bannerAdapter != null) {
			bannerAdapter.notifyDataSetChanged();
		}
		if (voiceAdapter != null) {
			voiceAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onPullUpToRefresh() {
		// The callback appends this page to voices; an empty page posts nothing and, since page is
		// now above 1, shows the no-more-data toast.
		page++;
		loadVoices();
	}
}
