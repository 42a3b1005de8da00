/*
 * Shows one user's card (avatar, nickname and phone), looked up by the "searchperson" intent
 * extra. onCreate builds the views and immediately posts the caller's uid and that value to the
 * vcard search endpoint, with replies going to PersonInfoRequestCallback. handler is a
 * PersonInfoHandler bound to this activity. showInfo copies the fields of person into the views,
 * and tapping the avatar opens ImageShowActivity with getLargeAvatar passed as image_uri.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ValidateUtil;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.bean.Vcard;
import com.elvotor.fuaidai.ui.activity.ImageShowActivity;
import com.elvotor.fuaidai.ui.view.CircleImageView;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.message.BasicNameValuePair;

public class PersonInfoActivity extends Activity implements View.OnClickListener {

	static final String TAG = PersonInfoActivity.class.getSimpleName();
	private CircleImageView avatarView;
	private ImageView backButton;
	Handler handler = new PersonInfoHandler(this);
	private BitmapUtils imageLoader;
	private TextView nicknameView;
	private TextView phoneView;
	/**
	 * Starts as an empty Vcard from onCreate. showInfo and the avatar tap read whatever it holds
	 * at that moment, so both depend on it having been filled first.
	 */
	Vcard person;
	private RelativeLayout rlPersonInfoBg;
	private String searchPerson;
	private Prefs userHelper;
	
	/**
	 * Sets views, so it belongs on the UI thread; imageLoader loads the small avatar into
	 * avatarView.
	 */
	protected final void showInfo() {
		imageLoader.display(avatarView, person.getSmallAvatar());
		nicknameView.setText(person.getName());
		phoneView.setText(person.getPhone());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_person_info_back:
			finish();
			break;
		case R.id.avatar_person_info:
			Intent intent = new Intent(this, ImageShowActivity.class);
			intent.putExtra("image_uri", person.getLargeAvatar());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_person_info);
		searchPerson = getIntent().getStringExtra("searchperson");
		userHelper = Prefs.getInstance(this);
		imageLoader = new BitmapUtils(this);
		person = new Vcard();
		backButton = (ImageView) this.findViewById(R.id.iv_person_info_back);
		backButton.setOnClickListener(this);
		avatarView = (CircleImageView) this
				.findViewById(R.id.avatar_person_info);
		nicknameView = (TextView) this.findViewById(R.id.tv_person_info_nickname);
		findViewById(R.id.tv_person_info_level);
		phoneView = (TextView) this.findViewById(R.id.tv_person_info_phone);
		findViewById(R.id.tv_person_info_weixin);
		rlPersonInfoBg = (RelativeLayout) this
				.findViewById(R.id.rl_person_info_bg);
		rlPersonInfoBg.setBackgroundDrawable(ValidateUtil.getDrawable(this, R.drawable.d2_touxiang_pre));
		avatarView.setOnClickListener(this);
		// The request starts in onCreate, so every new instance of this screen looks the person up
		// again.
		RequestParams requestParams = ApiParams.baseParams(this);
		String uid = userHelper.getUid();
		requestParams.a(new BasicNameValuePair("uid", uid));
		requestParams.a(new BasicNameValuePair("searchperson", searchPerson));
		HttpUtils httpTask = new HttpUtils();
		httpTask.send(HttpMethod.POST,
				"https://203.0.113.10:18085/fuaidai/searchvcard.action", requestParams,
				new PersonInfoRequestCallback(this));
	}
}
