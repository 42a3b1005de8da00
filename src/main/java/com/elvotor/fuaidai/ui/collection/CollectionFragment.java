/*
 * Shows the user's collected entries of the type named in the fragment arguments. onAttach keeps
 * the activity as context, and onCreate sends a POST handled by CollectListCallback. That callback
 * fills items and posts a code to CollectionHandler, which builds CollectionAdapter. Tapping a row
 * opens a detail screen chosen by type. items, handler and listView are package-visible so those
 * collaborators can reach them.
 */
package com.elvotor.fuaidai.ui.collection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.VoiceContent;
import com.elvotor.fuaidai.bean.CollectItem;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.ui.activity.cocreate.CocreateDetailActivity;
import com.elvotor.fuaidai.ui.activity.news.NewsWebActivity;
import com.elvotor.fuaidai.ui.activity.voice.VoiceDetailActivity;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/***
 * 我的收藏
 * 
 */
public class CollectionFragment extends Fragment implements OnItemClickListener {
	static final String logTag = CollectionFragment.class.getSimpleName();

	// Handler message codes
	static final int COLLECT_LIST_SUCCESS = 279;
	static final int COLLECT_LIST_FAILED_MSG = 280;
	static final int COLLECT_LIST_PARSER_ERROR = 281;

	Context context;
	/**
	 * onCreate replaces this default with the type argument. If the arguments lack that key it
	 * becomes null, and onItemClick takes its last branch.
	 */
	private String type = "webview";
	ListView listView;

	ArrayList<CollectItem> items;
	CollectionAdapter adapter;
	BitmapUtils imageLoader;
	Handler handler = new CollectionHandler(this);

	@Override
	public void onAttach(Activity newContext) {
		super.onAttach(newContext);
		this.context = newContext;
		Logger.log(logTag, context.toString());
		Logger.log(logTag, getActivity().getLocalClassName().toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onAttach has already run, so context is set for BitmapUtils and the request parameters.
		type = getArguments().getString("type");

		items = new ArrayList<CollectItem>();
		imageLoader = new BitmapUtils(context);

		RequestParams params = ApiParams.baseParams(context);
		// The return value is discarded, so this is called for its effect before the static getter
		// reads the uid.
		Prefs.getInstance(context);

		String uid = Prefs.getUid();

		params.a(new BasicNameValuePair("type", type));
		params.a(new BasicNameValuePair("uid", uid));

		// The request goes out while the fragment is being created, before any view exists, so its
		// reply may arrive before or after onCreateView.
		HttpUtils task = new HttpUtils();
		task.send(HttpMethod.POST,
				"https://203.0.113.10:18085/fuaidai/collectlist.action", params,
				new CollectListCallback(this));
	}

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is built once and reused. When the fragment's view is recreated, the root
		// view is first detached from its old parent, because a view can have only one parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fra_sub_collection, null);
			listView = (ListView) rootView.findViewById(R.id.lv_fra_collection);
			listView.setOnItemClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		CollectItem item = items.get(position);

		// webview items open the web screen with their url and picture. Voice items first publish
		// a VoiceContent to the application's currentVoice, and any other type opens the co-create
		// detail by activity id. Every branch passes collected as "1", since every row here is a
		// collected entry.
		if ("webview".equals(type)) {
			Intent i = new Intent(context, NewsWebActivity.class);
			i.putExtra("id", item.getId());
			i.putExtra("type", type);
			i.putExtra("collected", "1");
			i.putExtra("url", item.getUrl());
			i.putExtra("image", item.getPicture());
			context.startActivity(i);
		} else if ("voice".equals(type)) {
			VoiceContent content = new VoiceContent();
			content.setId(item.getId());
			content.setType(type);
			content.setPicture(item.getPicture());

			Intent i = new Intent(context, VoiceDetailActivity.class);
			i.putExtra("id", item.getId());
			i.putExtra("type", type);
			i.putExtra("collected", "1");
			i.putExtra("picture", item.getPicture());

			MyApplication.getInstance().currentVoice = content;
			context.startActivity(i);
		} else {
			Intent i = new Intent(context, CocreateDetailActivity.class);
			i.putExtra("activityid", item.getId());
			i.putExtra("collected", "1");
			context.startActivity(i);
		}
	}

}
