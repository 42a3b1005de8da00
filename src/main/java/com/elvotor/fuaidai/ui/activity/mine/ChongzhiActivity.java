/*
 * Top-up screen: the user picks a preset package from a grid or types a custom amount, then pays
 * with the yinlian or weixin button. onCreate shows a loading dialog, registers with the WeChat
 * API and posts the uid to the charge list action, whose reply goes to ChongzhiPackagesCallback.
 * usePreset picks where the amount comes from: onItemClick sets it and selectedCharge, and a tap
 * on tv_input_money clears it and every flag. The payment outcome is reported in onActivityResult.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ToastUtil;
import android.support.v4.app.ValidateUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.bean.PackageItem;
import com.elvotor.fuaidai.bean.WeixinPayId;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class ChongzhiActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	static final String TAG = ChongzhiActivity.class.getSimpleName();

	private ImageView backButton;
	// grid view of charge packages
	private GridView chargeGrid;
	private ChargeGridAdapter gridAdapter;

	// payment button
	RelativeLayout yinlianLayout;
	RelativeLayout weixinLayout;

	// user input money
	private EditText moneyInput;
	private TextView inputMoneyLabel;
	private LinearLayout inputLayout;

	/**
	 * Index i of selectedFlags marks whether item i of chargeList is selected, and
	 * ChargeGridAdapter reads both lists by that same index.
	 */
	ArrayList chargeList;
	ArrayList selectedFlags;
	PackageItem selectedCharge;
	/**
	 * True while the amount comes from selectedCharge, false while it comes from moneyInput.
	 */
	private boolean usePreset = true;
	private String moneyText;

	WeixinPayId pendingCharge;

	Dialog loadingDialog;
	LoadingDialog dialogHelper;

	/* 微信支付 */
	PayReq payRequest;
	/**
	 * PaymentOrderCallback fills this from the tn field of a successful order reply.
	 */
	String payToken;
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

	Handler handler = new ChongzhiMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_chongzhi);

		dialogHelper = new LoadingDialog(this);
		loadingDialog = dialogHelper.createLoadingDialog("");
		// The dialog is shown before the charge list request so it covers the screen while the
		// request runs.
		loadingDialog.show();

		chargeList = new ArrayList();
		selectedFlags = new ArrayList();
		
		payRequest = new PayReq();
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	
		backButton = (ImageView) findViewById(R.id.iv_chongzhi_back);
		chargeGrid = (GridView) findViewById(R.id.mygridview_charge);

		yinlianLayout = (RelativeLayout) findViewById(R.id.layout_charge_yinlian);
		weixinLayout = (RelativeLayout) findViewById(R.id.layout_charge_weixin);

		moneyInput = (EditText) findViewById(R.id.et_input_money);
		inputMoneyLabel = (TextView) findViewById(R.id.tv_input_money);
		inputLayout = (LinearLayout) findViewById(R.id.layout_input);

		this.inputMoneyLabel.setOnClickListener(this);
		backButton.setOnClickListener(this);
		chargeGrid.setOnItemClickListener(this);

		yinlianLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);

		new ApiParams();
		RequestParams params = ApiParams.baseParams(this);

		Prefs.getInstance(getBaseContext());
		String uid = Prefs.getUid();

		params.a(new BasicNameValuePair("uid", uid));

		HttpUtils utils = new HttpUtils();
		// The request is asynchronous, so chargeList is still empty when onCreate returns.
		utils.send(HttpMethod.POST,
				"https://203.0.113.10:18085/fuaidai/chargelist.action", params,
				new ChongzhiPackagesCallback(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_chongzhi_back:
			finish();
			break;

		case R.id.layout_charge_yinlian:

			// start payment

			moneyText = moneyInput.getText().toString().trim();

			// In preset mode with no package chosen, a tap does nothing. Only custom mode with
			// empty text shows the toast.
			if (usePreset) {
				if (selectedCharge != null) {
					Logger.log(ChongzhiActivity.class, "data"
							+ selectedCharge.toString());
					createYinlianOrder(selectedCharge.getMoney());
				}

			} else if (TextUtils.isEmpty(moneyText) == false) {
				Logger.log(ChongzhiActivity.class, "data" + moneyText);
				createYinlianOrder(moneyText);
			} else {
				ToastUtil.show(this, "没有选择金额");
			}

			break;
		case R.id.layout_charge_weixin:
			moneyText = moneyInput.getText().toString().trim();

			// The amount is chosen the same way as in the yinlian branch, but the order goes to
			// createWeixinOrder.
			if (usePreset) {
				if (selectedCharge != null) {
					Logger.log(ChongzhiActivity.class, "data"
							+ selectedCharge.toString());
					createWeixinOrder(selectedCharge.getMoney());
				}

			} else if (TextUtils.isEmpty(moneyText) == false) {
				Logger.log(ChongzhiActivity.class, "data" + moneyText);
				createWeixinOrder(moneyText);
			} else {
				ToastUtil.show(this, "没有选择金额");
			}

			break;

		case R.id.tv_input_money:

			// Switches to custom amount mode: the label hides, the input shows and takes focus,
			// and every package flag is cleared so no grid cell stays highlighted.
			inputMoneyLabel.setVisibility(View.GONE);
			moneyInput.setVisibility(View.VISIBLE);
			moneyInput.setFocusable(true);
			moneyInput.requestFocus();

			// 打开软件盘
			((InputMethodManager) this
					.getSystemService(Activity.INPUT_METHOD_SERVICE))
					.showSoftInputFromInputMethod(moneyInput.getWindowToken(), 2);

			for (int n = 0; n < selectedFlags.size(); n++) {
				selectedFlags.set(n, false);
			}
			usePreset = false;

			// gridAdapter is null until sizeGridToContent runs, so the refresh is skipped before
			// the grid is set up.
			if (gridAdapter != null) {
				gridAdapter.notifyDataSetChanged();
			}

			inputLayout.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.shape_charge_select_layout));

			break;

		}
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Logger.log(ChongzhiActivity.class, "item:" + position);
		// Every flag is rewritten to false and the one at position to true. For example, with
		// three flags and position 1 the list ends as false, true, false. The mode reset and the
		// selectedCharge assignment sit inside the loop, so with no flags none of them happen.
		for (int i = 0; i < selectedFlags.size(); i++) {

			selectedFlags.remove(i);
			selectedFlags.add(i, false);

			if (i == position) {
				selectedFlags.remove(i);
				selectedFlags.add(i, true);
			}

			this.inputMoneyLabel.requestFocus();
			moneyInput.setVisibility(View.GONE);
			this.inputMoneyLabel.setVisibility(View.VISIBLE);

			// A position inside chargeList selects that package and returns to preset mode.
			if (position < chargeList.size()) {
				selectedCharge = (PackageItem) chargeList.get(position);
				usePreset = true;

			} else {
				EditText customInput = null;

				customInput.setVisibility(View.VISIBLE);
				customInput.setFocusableInTouchMode(true);
				customInput.setFocusable(true);
				customInput.requestFocus();

				// 打开软件盘
				((InputMethodManager) this
						.getSystemService(Activity.INPUT_METHOD_SERVICE))
						.showSoftInputFromInputMethod(
								customInput.getWindowToken(), 2);

			}

			Logger.log(ChongzhiActivity.class, "b:" + selectedFlags.get(i));

		}

		// After a grid pick the custom input area loses its highlight and its text, so a later pay
		// tap cannot pick up old input.
		inputLayout.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.shape_charge_unselect_layout));
		moneyInput.setText("");

		gridAdapter.notifyDataSetChanged();
	}

	/**
	 * @param amount
	 *            数额，单位是元
	 */
	private void createYinlianOrder(String amount) {
		loadingDialog = dialogHelper.createLoadingDialog("正在生成订单，请稍候");
		loadingDialog.show();

		new ApiParams();
		RequestParams params = ApiParams.baseParams(this);

		Prefs.getInstance(getBaseContext());
		String uid = Prefs.getUid();

		params.a(new BasicNameValuePair("uid", uid));
		// Two zeros are appended to the yuan string, so a whole amount such as "50" is sent as
		// "5000", one hundred times the yuan value.
		amount = amount + "00";
		params.a(new BasicNameValuePair("amount", amount));

		Logger.log(ChongzhiActivity.class, "params  uid:" + uid);
		Logger.log(ChongzhiActivity.class, "params  amount:" + amount);

		HttpUtils utils = new HttpUtils();
		// On success, PaymentOrderCallback stores the returned tn token in payToken.
		utils.send(HttpMethod.POST,
				"https://203.0.113.10:18085/fuaidai/createyinlianorder.action", params,
				new PaymentOrderCallback(this));

	}

	/**
	 * 创建微信支付订单
	 * 
	 * @param amount
	 *            数额，单位是元
	 */
	private void createWeixinOrder(String amount) {
		loadingDialog = dialogHelper.createLoadingDialog("正在生成订单，请稍候");
		loadingDialog.show();

		new ApiParams();
		RequestParams params = ApiParams.baseParams(this);

		Prefs.getInstance(getBaseContext());
		String uid = Prefs.getUid();

		params.a(new BasicNameValuePair("uid", uid));

		// The same two-zero suffix as the yinlian order: "20" becomes "2000".
		amount = amount + "00";

		params.a(new BasicNameValuePair("amount", amount));

		HttpUtils utils = new HttpUtils();
		utils.send(HttpMethod.POST,
				"https://203.0.113.10:18085/fuaidai/createweixinorder.action", params,
				new ChongzhiOrderCallback(this));

	}

	protected final void sizeGridToContent() {
		// The adapter is built here, and the grid is then sized so that every row shows at full
		// height.
		this.gridAdapter = new ChargeGridAdapter(this, this);
		chargeGrid.setAdapter(gridAdapter);

		ListAdapter listAdapter = chargeGrid.getAdapter();
		int totalHeight = 0;
		// Steps through the items three at a time, treating each group of three as one grid row.
		for (int i = 0; i < listAdapter.getCount(); i += 3) {
			int rowHeight = 0;
			// measure the items of this row, up to the last item
			for (int column = 0; column < 3 && i + column < listAdapter.getCount(); column++) {
				View listItem = listAdapter.getView(i + column, null, chargeGrid);
				// measure(0, 0) passes unspecified specs, so each cell reports its natural height.
				listItem.measure(0, 0);
				// A row's height is the tallest of its up to three cells.
				if (rowHeight < listItem.getMeasuredHeight()) {
					rowHeight = listItem.getMeasuredHeight();
				}

			}
			totalHeight += rowHeight;

		}

		ViewGroup.LayoutParams params = chargeGrid.getLayoutParams();

		Logger.log(ChongzhiActivity.class, "total height" + totalHeight);

		// Adds two pixels per item plus the value ValidateUtil.dip2px returns for 22f. For
		// example, five items in two rows of 40 pixels give 80 + 10 + that value.
		params.height = totalHeight + (listAdapter.getCount() << 1)
				+ ValidateUtil.dip2px(getBaseContext(), 22f);

		chargeGrid.setLayoutParams(params);

		gridAdapter.notifyDataSetChanged();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null Intent shows nothing. Otherwise pay_result, compared without regard to case,
		// picks the toast text.
		if (data != null) {
			String str;
			String result = data.getExtras().getString("pay_result");
			if (result.equalsIgnoreCase("success")) {
				str = "支付成功！";

			} else if (result.equalsIgnoreCase("fail")) {
				str = "支付失败！";

			} else if (result.equalsIgnoreCase("cancel")) {
				str = "用户取消了支付";

			} else {
				// Any other pay_result value gives an empty toast text.
				str = "";

			}

			ToastUtil.show(this, str);

		}
	}

}
