/*
 * Shows the detail screen for one activity. onCreate binds the views, then posts the user id and
 * activity id to the detail endpoint, with CocreateDetailLoadCallback receiving the reply.
 * parseDetail fills the shared activityInfo and hasTicket from that JSON and must run before
 * showDetail, which turns activityInfo into the picture pager, text fields, joiner avatars,
 * comment list and sign button label. After that the sign button's label acts as the join state:
 * onClick compares it to decide whether to refuse, ask for ticket confirmation or call signUp.
 * Collect, comments, join list and sign first send a logged-out user to LoginActivity.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ToastUtil;
import android.support.v4.app.ValidateUtil;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.api.LoginChecker;
import com.elvotor.fuaidai.bean.ActivityDetail;
import com.elvotor.fuaidai.bean.CommentBean;
import com.elvotor.fuaidai.bean.Creator;
import com.elvotor.fuaidai.bean.JoinUser;
import com.elvotor.fuaidai.bean.Ticket;
import com.elvotor.fuaidai.ui.activity.LoginActivity;
import com.elvotor.fuaidai.ui.activity.ShareActivity;
import com.elvotor.fuaidai.ui.view.CircleImageView;
import com.elvotor.fuaidai.util.DateFormatUtil;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CocreateDetailActivity extends Activity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	static final String TAG = CocreateDetailActivity.class.getSimpleName();

	LoadingDialog loadingHelper;

	ViewPager imagePager;
	ImagePagerAdapter imagePagerAdapter;
	ArrayList imageViews;

	TextView titleView, timeView, addressView, distanceView, joinCountView,
			limitView, createrNameView, createrLevelView, contentView;
	CircleImageView createrAvatar;
	LinearLayout joinAvatarsLayout;
	RelativeLayout createrContainer;
	LinearLayout createrLayout;
	LinearLayout commentsLayout;
	Button signButton;

	/**
	 * Created empty in onCreate, filled by parseDetail and read by showDetail and onClick, so a
	 * tap that comes before the reply sees an object whose fields are not yet set.
	 */
	ActivityDetail activityInfo;
	ListView commentListView;
	CocreateCommentAdapter commentAdapter;

	BitmapUtils imageLoader;

	private String activityId;
	private String collected;

	Handler handler;

	private ImageView collectIcon, shareIcon, backIcon;
	ImageView commentsIcon;

	/**
	 * Set by parseDetail to true only when official is "1"; onClick uses it to pick the tag sent
	 * with the collect request.
	 */
	boolean hasTicket;

	/**
	 * Starts from the intent's collected extra and chooses which way the collect request goes.
	 */
	boolean collectedFlag;
	/**
	 * Mirrors the joined field once showDetail has run; signUp sends the opposite request, so a
	 * joined user leaves and anyone else joins.
	 */
	boolean signedUp;

	/**
	 * The spinner for the current collect or sign-up request; each new request dismisses it
	 * through LoadingDialog.dismissDialog before replacing it, so only one spinner is on screen at
	 * a time.
	 */
	Dialog loadingDialog;

	public CocreateDetailActivity() {
		handler = new CocreateDetailHandler(this);
	}

	/**
	 * Sets the list's height to the total height of all rows, so every comment is laid out at
	 * once. Each row adds its measured height plus 2, then 2 more per row is added at the end. For
	 * example, 3 rows of 100px give 306, then 312. A list without an adapter is left as it is.
	 */
	private static void setListViewHeight(ListView listView, int hDivider) {
		ListAdapter adp = listView.getAdapter();
		if (adp == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < adp.getCount(); i++) {
			View titem = adp.getView(i, null, listView);
			// A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
			// height.
			titem.measure(0, 0);
			totalHeight += titem.getMeasuredHeight() + 2;
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		Logger.log(CocreateDetailActivity.class, "total height" + totalHeight);
		params.height = totalHeight + adp.getCount() * 2;
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		listView.setLayoutParams(params);
	}

	/**
	 * Builds a modal prompt holding the given message, with a confirm button wired to
	 * StoreDialogListener and a cancel button wired to DialogCancelListener. The width comes from
	 * getDialogWidth with a 0.8 factor. Back can close it, but a touch outside cannot.
	 */
	static void showConfirmDialog(CocreateDetailActivity activity,
			String message) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dialog_and_view, null);
		Dialog dialog = new Dialog(activity, R.style.loading_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				LoadingDialog.getDialogWidth(activity, 0.8F),
				ViewGroup.LayoutParams.MATCH_PARENT));

		TextView title = (TextView) view.findViewById(R.id.tv_dialog_title);
		TextView desc = (TextView) view.findViewById(R.id.tv_dialog_desc);
		desc.setVisibility(View.VISIBLE);
		Button confirmButton = (Button) view.findViewById(R.id.btn_dialog_first);
		Button cancelButton = (Button) view.findViewById(R.id.btn_dialog_second);

		title.setText("提示");
		desc.setText(message);
		title.setTextColor(Color.parseColor("#0080FF"));
		confirmButton.setText("确认");
		cancelButton.setText("取消");

		confirmButton.setOnClickListener(new StoreDialogListener(activity, dialog));
		cancelButton.setOnClickListener(new DialogCancelListener(activity, dialog));

		dialog.show();
	}

	/**
	 * Copies the reply's data object into activity.activityInfo. Every key read with getString or
	 * getJSONObject must be present, or JSONException stops parsing partway and leaves earlier
	 * fields already set. It also sets hasTicket and shows the creator and comment views for
	 * non-official activities, so those views must already be bound.
	 */
	static void parseDetail(CocreateDetailActivity activity, JSONObject object)
			throws JSONException {
		JSONObject data = object.getJSONObject("data");
		activity.activityInfo.setEndTime(data.getString("endtime"));
		activity.activityInfo.setTitle(data.getString("title"));
		activity.activityInfo.setBeginTime(data.getString("begintime"));
		activity.activityInfo.setEndTime(data.getString("endtime"));
		activity.activityInfo.setContent(data.getString("content"));
		activity.activityInfo.setExpired(data.getString("isExpired"));
		activity.activityInfo.setAddress(data.getString("address"));
		activity.activityInfo.setJoinCount(data.getString("joincount"));
		activity.activityInfo.setLimit(data.getString("limit"));
		activity.activityInfo.setCommentCount(data.getString("commentcount"));
		activity.activityInfo.setDistance(data.getString("distance"));
		activity.activityInfo.setOfficial(data.getString("official"));
		activity.activityInfo.setJoined(data.getString("joined"));
		activity.activityInfo.setUrl(data.getString("url"));
		// optString returns an empty string when closed is missing, so such a reply is treated as
		// not closed.
		activity.activityInfo.setClosed(data.optString("closed"));

		// Only official activities carry a ticket object, whose name is later put into the sign-up
		// confirmation text.
		if ("1".equals(activity.activityInfo.getOfficial())) {
			activity.hasTicket = true;
			Ticket ticket = new Ticket();
			JSONObject ticketJson = data.getJSONObject("ticket");
			ticket.setId(ticketJson.getString("id"));
			ticket.setName(ticketJson.getString("name"));
			activity.activityInfo.setTicket(ticket);
		} else {
			activity.hasTicket = false;
			// These creator and comment views are made visible only here; for official activities
			// they keep the visibility set by the layout.
			activity.createrContainer.setVisibility(View.VISIBLE);
			activity.createrLayout.setVisibility(View.VISIBLE);
			activity.commentsLayout.setVisibility(View.VISIBLE);
			activity.commentListView.setVisibility(View.VISIBLE);
			activity.commentsIcon.setVisibility(View.VISIBLE);
		}

		JSONArray pictureArray = data.getJSONArray("picture");
		// An empty picture array leaves pictures unset, and showDetail then skips building the
		// pager.
		if (pictureArray.length() > 0) {
			ArrayList pictures = new ArrayList();
			for (int i = 0; i < pictureArray.length(); i++) {
				pictures.add(pictureArray.getString(i));
				Logger.log(activity, pictureArray.getString(i));
			}
			activity.activityInfo.setPictures(pictures);
		}

		JSONObject createrJson = data.getJSONObject("creater");
		Creator creator = new Creator();
		creator.setAvatar(createrJson.getString("avatar"));
		creator.setName(createrJson.getString("name"));
		creator.setUid(createrJson.getString("uid"));
		creator.setVip(createrJson.getString("vip"));
		activity.activityInfo.setCreator(creator);

		JSONArray joinArray = data.getJSONArray("joins");
		List joins = new ArrayList();
		for (int i = 0; i < joinArray.length(); i++) {
			JSONObject joinJson = joinArray.getJSONObject(i);
			JoinUser joinUser = new JoinUser();
			joinUser.setAvatar(joinJson.getString("avatar"));
			joinUser.setName(joinJson.getString("name"));
			joinUser.setUid(joinJson.getString("uid"));
			joins.add(joinUser);
		}
		activity.activityInfo.setJoins(joins);

		// When commentcount is "0", the comment array is not read and comments stay unset, so
		// showDetail builds no comment list.
		if (!"0".equals(activity.activityInfo.getCommentCount())) {
			List comments = new ArrayList();
			JSONArray commentArray = data.getJSONArray("comment");
			for (int i = 0; i < commentArray.length(); i++) {
				JSONObject commentJson = commentArray.getJSONObject(i);
				CommentBean comment = new CommentBean();
				comment.setUid(commentJson.getString("uid"));
				comment.setCommentId(commentJson.getString("commentid"));
				comment.setName(commentJson.getString("name"));
				comment.setContent(commentJson.getString("content"));
				comment.setScore(commentJson.getString("score"));
				comment.setDatetime(commentJson.getString("datetime"));
				comments.add(comment);
			}
			activity.activityInfo.setComments(comments);
		}
	}

	/**
	 * Swaps between the filled and outline collect icons; onCreate calls it with the flag taken
	 * from the intent.
	 */
	private void setCollectIcon(boolean collected) {
		if (collected) {
			collectIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_shoucang));
		} else {
			collectIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.iconfont_shoucang));
		}
	}

	static void updateCollectIcon(CocreateDetailActivity activity,
			boolean collected) {
		activity.setCollectIcon(collected);
	}

	/**
	 * Renders activityInfo into the views. It relies on parseDetail having run, because it reads
	 * the creator and joins that parseDetail stores. Each picture gets its own ImageView loaded by
	 * imageLoader, and the pager adapter is created only when there is at least one picture.
	 */
	static void showDetail(CocreateDetailActivity activity) {
		activity.imageViews = new ArrayList();
		if (activity.activityInfo.getPictures() != null
				&& activity.activityInfo.getPictures().size() > 0) {
			for (int i = 0; i < activity.activityInfo.getPictures().size(); i++) {
				ImageView imageView = new ImageView(activity);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				Logger.log(activity,
						(String) activity.activityInfo.getPictures().get(i));
				activity.imageLoader.display(imageView,
						(String) activity.activityInfo.getPictures().get(i));
				activity.imageViews.add(imageView);
			}
			activity.imagePagerAdapter = new ImagePagerAdapter(activity);
			activity.imagePager.setAdapter(activity.imagePagerAdapter);
		}

		activity.titleView.setText(activity.activityInfo.getTitle());
		// The begin and end times are each formatted by DateFormatUtil and joined with a dash into
		// one line.
		String time = DateFormatUtil.formatDateTime(activity.activityInfo.getBeginTime())
				+ "-"
				+ DateFormatUtil.formatDateTime(activity.activityInfo.getEndTime());
		activity.timeView.setText(time);
		activity.addressView.setText(activity.activityInfo.getAddress());
		activity.joinCountView.setText(activity.activityInfo.getJoinCount());
		// The limit appears after the join count as "/limit", so a count of "3" with a limit of
		// "10" reads 3/10.
		activity.limitView.setText(String.format("/%s",
				activity.activityInfo.getLimit()));
		activity.imageLoader.display(activity.createrAvatar,
				activity.activityInfo.getCreator().getAvatar());
		activity.createrNameView.setText(activity.activityInfo.getCreator()
				.getName());
		activity.createrLevelView.setText(activity.activityInfo.getCreator()
				.getVip());
		activity.contentView.setText(activity.activityInfo.getContent());
		activity.distanceView.setText(activity.activityInfo.getDistance());

		/* add an avatar for every joined user */
		for (int i = 0; i < Math.min(Integer.parseInt(activity.activityInfo
				.getJoinCount()), activity.activityInfo.getJoins().size()); i++) {
			// The enclosing loop runs as many times as the smaller of the parsed joincount and the
			// size of the joins list. For example, a joincount of "5" with 3 joins adds 3 avatars
			// of 70dp each. A joincount that is not numeric makes parseInt throw.
			CircleImageView avatar = new CircleImageView(
					activity.getBaseContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ValidateUtil.dip2px(activity.getBaseContext(), 70.0F),
					ValidateUtil.dip2px(activity.getBaseContext(), 70.0F));
			params.gravity = Gravity.CENTER;
			avatar.setLayoutParams(params);
			avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
			activity.imageLoader.display(avatar, ((JoinUser) activity.activityInfo
					.getJoins().get(i)).getAvatar());
			activity.joinAvatarsLayout.addView(avatar);
		}

		// The adapter is created and the list is resized only when parseDetail stored at least one
		// comment.
		if (activity.activityInfo.getComments() != null
				&& activity.activityInfo.getComments().size() > 0) {
			activity.commentAdapter = new CocreateCommentAdapter(activity);
			activity.commentListView.setAdapter(activity.commentAdapter);
			setListViewHeight(activity.commentListView, 1);
			activity.commentAdapter.notifyDataSetChanged();
		}

		// Closed takes precedence over joined, and joined over the default label; onClick later
		// matches these exact strings.
		if ("1".equals(activity.activityInfo.getClosed())) {
			activity.signButton.setText("已截止");
		} else if ("1".equals(activity.activityInfo.getJoined())) {
			activity.signButton.setText("取消报名");
		} else {
			activity.signButton.setText("报名");
		}
		// Expired overrides every label above, so an activity that is both closed and expired
		// shows the expired label.
		if ("1".equals(activity.activityInfo.getExpired())) {
			activity.signButton.setText("已过期");
		}
		activity.signButton.setVisibility(View.VISIBLE);
		if ("1".equals(activity.activityInfo.getJoined())) {
			activity.signedUp = true;
		} else {
			activity.signedUp = false;
		}
	}

	@Override
	public final void onPageSelected(int arg0) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		// Asks the pager's parent not to intercept touch events while the pages scroll, so a
		// horizontal swipe stays with the pager.
		imagePager.getParent().requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Sends one join-or-leave request to joinactivity.action and leaves the reply to
	 * CocreateDetailSignUpCallback. The caller shows the loading dialog first.
	 */
	final void signUp() {
		/* join or quit this activity */
		RequestParams params;
		// The boolean passed to cancelParams is the reverse of signedUp, so the request always
		// flips the current state.
		if (signedUp) {
			params = ApiParams.cancelParams(this.getBaseContext(), activityId,
					false);
		} else {
			params = ApiParams.cancelParams(this.getBaseContext(), activityId,
					true);
		}
		HttpUtils task = new HttpUtils();
		task.send(HttpMethod.POST,
				"https://203.0.113.10:18085/fuaidai/joinactivity.action", params,
				new CocreateDetailSignUpCallback(this));
	}

	@Override
	public void onClick(View v) {
		RequestParams params;
		switch (v.getId()) {
		/* start join list activity */
		case R.id.layout_cocreate_detail_join:
			// Join list, comments, collect and sign all stop at this login check and open
			// LoginActivity instead; back and share skip the check.
			if (!LoginChecker.isLoggedIn(this)) {
				/* user has not logged in, start login activity */
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				break;
			}
			Intent joinIntent = new Intent(this, JoinListActivity.class);
			joinIntent.putExtra("activityid", activityId);
			this.startActivity(joinIntent);
			break;
		/* close cocreate detail activity */
		case R.id.iv_cocreate_detail_back:
			this.finish();
			break;
		/* start comments activity */
		case R.id.iv_cocreate_comments:
			if (!LoginChecker.isLoggedIn(this)) {
				/* user has not logged in, start login activity */
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				break;
			}
			Intent cmtsIntent = new Intent(this, CommentsCocreateActivity.class);
			cmtsIntent.putExtra("activityid", activityId);
			this.startActivity(cmtsIntent);
			break;
		/* collect or uncollect this activity */
		case R.id.iv_cocreate_collect:
			if (!LoginChecker.isLoggedIn(this)) {
				/* user has not logged in, start login activity */
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				break;
			}
			// Any spinner still showing is dismissed before a new one is created for this request.
			LoadingDialog.dismissDialog(loadingDialog);
			loadingDialog = loadingHelper.createLoadingDialog("");
			loadingDialog.show();
			String tag = "activity";
			// Official activities are collected under a different tag from ordinary ones, based on
			// hasTicket as set by parseDetail.
			if (hasTicket) {
				tag = "offical";
			}
			// As with signing up, the boolean is the reverse of collectedFlag, so the request
			// toggles the collected state.
			if (collectedFlag) {
				params = ApiParams.deleteParams(getBaseContext(), tag,
						activityId, false);
			} else {
				params = ApiParams.deleteParams(getBaseContext(), tag,
						activityId, true);
			}
			HttpUtils task = new HttpUtils();
			task.send(HttpMethod.POST,
					"https://203.0.113.10:18085/fuaidai/collect.action", params,
					new CocreateDetailToggleCallback(this));
			break;
		/* share this activity */
		case R.id.iv_cocreate_share:
			// Each value defaults to an empty string, so sharing works before the detail has
			// loaded; the first picture, if there is one, becomes the image.
			String title = "";
			String img = "";
			String url = "";
			if (activityInfo != null) {
				title = activityInfo.getTitle();
				if (activityInfo.getPictures() != null
						&& !"".equals(activityInfo.getPictures())) {
					if (activityInfo.getPictures().size() > 0) {
						img = (String) activityInfo.getPictures().get(0);
					}
				}
				url = activityInfo.getUrl();
			}
			Intent intent = new Intent(this, ShareActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("descript", "");
			intent.putExtra("image", img);
			intent.putExtra("url", url);
			startActivity(intent);
			break;
		case R.id.btn_cocreate_sign:
			if (!LoginChecker.isLoggedIn(this)) {
				/* user has not logged in, start login activity */
				Intent it = new Intent(this, LoginActivity.class);
				startActivity(it);
				break;
			} else {
				// The label that showDetail set is the only state checked here. The closed and
				// expired labels stop with a toast.
				String status = signButton.getText().toString().trim();
				if ("已截止".equals(status)) {
					ToastUtil.show(this, "活动已截止");
					break;
				}

				if ("已过期".equals(status)) {
					ToastUtil.show(this, "活动已过期");
					break;
				}

				// Only an official activity that shows the default join label asks for
				// confirmation naming its ticket. An official activity that is already joined
				// falls through to signUp directly, so leaving needs no ticket prompt.
				if ("1".equals(activityInfo.getOfficial()) && "报名".equals(status)) {
					Logger.log(this, "not free activity");
					View view = LayoutInflater.from(this).inflate(
							R.layout.dialog_and_view, null);
					Dialog dialog = new Dialog(this, R.style.loading_dialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(true);
					dialog.setContentView(view, new LinearLayout.LayoutParams(
							LoadingDialog.getDialogWidth(this, 0.8F),
							ViewGroup.LayoutParams.MATCH_PARENT));

					TextView dialogTitle = (TextView) view
							.findViewById(R.id.tv_dialog_title);
					TextView desc = (TextView) view
							.findViewById(R.id.tv_dialog_desc);
					desc.setVisibility(View.VISIBLE);
					Button confirmButton = (Button) view
							.findViewById(R.id.btn_dialog_first);
					Button cancelButton = (Button) view
							.findViewById(R.id.btn_dialog_second);

					dialogTitle.setText("提示");
					desc.setText(String.format("参加该活动需要消费 %s卡一张",
							activityInfo.getTicket().getName()));
					dialogTitle.setTextColor(Color.parseColor("#0080FF"));
					confirmButton.setText("确认");
					cancelButton.setText("取消");

					confirmButton.setOnClickListener(new SignUpConfirmListener(this,
							dialog));
					cancelButton.setOnClickListener(new DialogDismissListener(this,
							dialog));

					dialog.show();
					break;
				}

				Logger.log(this, "free activity");
				// Free activities, and leaving any activity, go straight to the request behind a
				// fresh spinner.
				LoadingDialog.dismissDialog(loadingDialog);
				loadingDialog = loadingHelper.createLoadingDialog("");
				loadingDialog.show();
				signUp();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cocreate_detail);

		activityId = getIntent().getStringExtra("activityid");
		collected = getIntent().getStringExtra("collected");
		Logger.log(this, activityId + collected);
		// Only the exact value "0" means not collected. Any other value, including a missing extra
		// (null), starts the screen as collected.
		if ("0".equals(collected)) {
			collectedFlag = false;
		} else {
			collectedFlag = true;
		}

		// Created before the request is sent, so parseDetail always has an object to fill.
		activityInfo = new ActivityDetail();

		imageLoader = new BitmapUtils(this);

		loadingHelper = new LoadingDialog(this);

		commentListView = (ListView) findViewById(R.id.lv_cocreate_pingjia);

		imagePager = (ViewPager) findViewById(R.id.vp_cocreate_detail_content);
		imagePager.setOnPageChangeListener(this);
		imagePager.setOnTouchListener(new ImageTouchListener(this));
		titleView = (TextView) findViewById(R.id.tv_cocreate_detail_title);
		timeView = (TextView) findViewById(R.id.tv_cocreate_detail_time);
		addressView = (TextView) findViewById(R.id.tv_cocreate_detail_addr);
		distanceView = (TextView) findViewById(R.id.tv_cocreate_detail_dist);
		joinCountView = (TextView) findViewById(R.id.tv_cocreate_detail_joinc);
		limitView = (TextView) findViewById(R.id.tv_cocreate_detail_limit);
		createrNameView = (TextView) findViewById(R.id.tv_cocreate_creater_name);
		createrLevelView = (TextView) findViewById(R.id.tv_cocreate_creater_level);
		createrAvatar = (CircleImageView) findViewById(R.id.civ_cocreate_creater_avatar);
		contentView = (TextView) findViewById(R.id.tv_cocreate_detail_content);

		joinAvatarsLayout = (LinearLayout) findViewById(R.id.layout_cocreate_detail_join);
		joinAvatarsLayout.setOnClickListener(this);

		/* set bottom menu button click listeners */
		collectIcon = (ImageView) findViewById(R.id.iv_cocreate_collect);
		collectIcon.setOnClickListener(this);

		commentsIcon = (ImageView) findViewById(R.id.iv_cocreate_comments);
		commentsIcon.setOnClickListener(this);

		shareIcon = (ImageView) findViewById(R.id.iv_cocreate_share);
		shareIcon.setOnClickListener(this);

		backIcon = (ImageView) findViewById(R.id.iv_cocreate_detail_back);
		backIcon.setOnClickListener(this);

		signButton = (Button) findViewById(R.id.btn_cocreate_sign);
		signButton.setOnClickListener(this);

		setCollectIcon(collectedFlag);

		// These containers are bound before the detail request below is sent, because parseDetail
		// changes their visibility when the reply arrives.
		createrContainer = (RelativeLayout) findViewById(R.id.rl_cocreate_creater);
		createrLayout = (LinearLayout) findViewById(R.id.ll_cocreate_creater);
		commentsLayout = (LinearLayout) findViewById(R.id.ll_cocreate_comments);

		/* load activity detail info */
		RequestParams params = ApiParams.baseParams(this);
		// Prefs.getInstance is called first, then the uid is read through the static getter; that
		// uid and the activity id are the only fields added beyond the base params.
		Prefs.getInstance(this);
		String uid = Prefs.getUid();
		params.a(new BasicNameValuePair("uid", uid));
		params.a(new BasicNameValuePair("activityid", activityId));
		HttpUtils task = new HttpUtils();
		task.send(HttpMethod.POST,
				"https://203.0.113.10:18085/fuaidai/activitydetail.action", params,
				new CocreateDetailLoadCallback(this));
	}

}
