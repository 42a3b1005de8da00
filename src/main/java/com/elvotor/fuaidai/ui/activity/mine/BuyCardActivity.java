/*
 * Pays for a card package given by the packageid, price ("money") and balance extras. onCreate
 * fetches the wallet, and BuyCardBalanceCallback takes the reply. showBalance compares balance
 * with price and shows either the two top-up options for the shortfall or a confirm button. A
 * top-up creates an order whose amount is the shortfall in hundredths, while confirm sends the
 * package id to the buy endpoint; each of these requests first shows a loading dialog held in
 * loadingDialog. Payment outcomes that arrive in onActivityResult become a toast, and a success
 * sets result code 20 for the caller.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.WeixinPayId;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.message.BasicNameValuePair;

import android.support.v4.app.ToastUtil;

/**
 * desc: 购买次卡
 *
 */
 public class BuyCardActivity extends Activity implements View.OnClickListener {
    static final String TAG = BuyCardActivity.class.getSimpleName();
    
    @Override   
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only a "pay_result" extra of success, fail or cancel, in any letter case, gets a
    	// message; any other value leaves payResult empty, and an empty toast is still shown.
    	if (data != null) {
    		String payResult = ""; 
    		String str = data.getExtras().getString("pay_result"); 
    		if(str.equalsIgnoreCase("success")){ 
    			payResult = "支付成功！"; 
    			// Only a successful payment sets result code 20; fail and cancel leave the result
    			// untouched.
    			setResult(20); 
    		}
    		else if(str.equalsIgnoreCase("fail")) { 
    			payResult = "支付失败！"; 
    		} 
    		else if(str.equalsIgnoreCase("cancel")){ 
    			payResult = "用户取消了支付"; 
    		}
    		ToastUtil.show(BuyCardActivity.this, payResult);
    	}
    }

    private ImageView backButton;
    TextView balanceText;
    TextView extraNeededText;

    private RelativeLayout weixinLayout, yinlianLayout;
    RelativeLayout noteLayout;
    LinearLayout weixinAbleLayout, yinlianAbleLayout;

    Button buyButton;
    PayReq payRequest;

    private Prefs session;
    
    private String packageId;
    
    String balance, money;
    /**
     * price and balanceValue stay 0 until showBalance parses money and balance.
     */
    float price;
    float balanceValue;
    
    LoadingDialog loadingDialogHelper;
    Dialog loadingDialog;
    
    WeixinPayId payParams;
    
    /**
     * Created in a field initializer with this activity as context; registerApp is called on it
     * later, in onCreate.
     */
    final IWXAPI wxApi=WXAPIFactory.createWXAPI(this, null);
    
    String payToken;
    
    Handler handler=new BuyCardHandler(BuyCardActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_buy_card);
        
        loadingDialogHelper = new LoadingDialog(BuyCardActivity.this);
        payRequest = new PayReq();
		wxApi.registerApp("YOUR_WECHAT_APP_ID"); 
		
		session = Prefs.getInstance(BuyCardActivity.this);
		packageId = getIntent().getStringExtra("packageid");
		balance= getIntent().getStringExtra("balance");
		money= getIntent().getStringExtra("money");
		
		Logger.log(BuyCardActivity.class, "packageid:"+packageId+"-balance:"+balance+"-money:"+money);

        backButton = (ImageView) findViewById(R.id.iv_buy_card_back);
        balanceText = (TextView) findViewById(R.id.tv_buy_card_balance);
        extraNeededText = (TextView) findViewById(R.id.tv_buy_card_extra_need);

        noteLayout = (RelativeLayout) findViewById(R.id.layout_buy_note);
        yinlianLayout = (RelativeLayout) findViewById(R.id.layout_buy_card_yinlian);
        weixinLayout = (RelativeLayout) findViewById(R.id.layout_buy_card_weixin);
        
        yinlianAbleLayout = (LinearLayout) findViewById(R.id.layout_buy_card_yinlian_able);
        weixinAbleLayout = (LinearLayout) findViewById(R.id.layout_buy_card_weixin_able);
        
        buyButton = (Button) findViewById(R.id.btn_buy_card_buy);

        backButton.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        yinlianLayout.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        
        // The wallet is requested with only the uid passed to a on top of the base parameters, and
        // BuyCardBalanceCallback receives the reply.
        RequestParams params = new ApiParams().baseParams(BuyCardActivity.this);
        String uid = Prefs.getUid();
        params.a(new BasicNameValuePair("uid", uid));
        
        HttpUtils task = new HttpUtils();
		task.send(HttpMethod.POST, "https://203.0.113.10:18085/app/wallet.action", params, new BuyCardBalanceCallback(BuyCardActivity.this));
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    		case R.id.iv_buy_card_back:
    			finish();
    			break;
    		case R.id.layout_buy_card_yinlian:
    			float yinlianPrice = 0;
    			// The shortfall is price minus balance; before showBalance has run both are 0, so
    			// the amount sent is "0".
    			yinlianPrice = price - balanceValue;
    			loadingDialog = loadingDialogHelper.createLoadingDialog("正在生成订单，请稍候");
    			loadingDialog.show();
    			// This local payParams is a RequestParams and shadows the WeixinPayId field of the
    			// same name.
    			RequestParams payParams = new ApiParams().baseParams(BuyCardActivity.this);
    			Prefs.getInstance(getBaseContext());
    			String uid = Prefs.getUid();
    			payParams.a(new BasicNameValuePair("uid", uid));
    			// Scaling by 100 and then casting to int drops any fraction below one hundredth;
    			// price 30 and balance 12.5 give 17.5, then 1750.0, then "1750".
    			String amount = String.valueOf((int)(yinlianPrice*100));
    			payParams.a(new BasicNameValuePair("amount", amount));
    			Logger.log(BuyCardActivity.class, "params  uid:" + uid);
    			Logger.log(BuyCardActivity.class, "params  amount:" + amount);
    			HttpUtils payTask = new HttpUtils();
    			payTask.send(HttpMethod.POST, "https://203.0.113.10:18085/app/createyinlianorder.action", payParams, new BuyCardPayCallback(BuyCardActivity.this));
    			break;
    			
    		case R.id.layout_buy_card_weixin:
    			float weixinPrice = 0;
    			// Same shortfall and scaling as the other top-up option; only the endpoint and the
    			// callback, BuyCardOrderCallback, differ.
    			weixinPrice = price - balanceValue;
    			loadingDialog = loadingDialogHelper.createLoadingDialog("正在生成订单，请稍候");
    			loadingDialog.show();
    			RequestParams weixinPayParams = new ApiParams().baseParams(BuyCardActivity.this);
    			Prefs.getInstance(getBaseContext());
    			String weixinUid = Prefs.getUid();
    			weixinPayParams.a(new BasicNameValuePair("uid", weixinUid));
    			String weixinAmount = String.valueOf((int)(weixinPrice*100));
    			weixinPayParams.a(new BasicNameValuePair("amount", weixinAmount));
    			HttpUtils weixinPayTask = new HttpUtils();
    			weixinPayTask.send(HttpMethod.POST, "https://203.0.113.10:18085/app/createweixinorder.action", weixinPayParams, new BuyCardOrderCallback(BuyCardActivity.this));
    			break;
    			
    		case R.id.btn_buy_card_buy:
    			// Paying from the balance shows the loading dialog with an empty message and sends
    			// only uid and packageid; no amount is sent.
    			loadingDialog = loadingDialogHelper.createLoadingDialog("");
    			loadingDialog.show();
    			RequestParams buyParams = new ApiParams().baseParams(BuyCardActivity.this);
    			Prefs.getInstance(getBaseContext());
    			String buyUid = Prefs.getUid();
    			buyParams.a(new BasicNameValuePair("uid", buyUid));
    			buyParams.a(new BasicNameValuePair("packageid", packageId));
    			HttpUtils buyTask = new HttpUtils();
    			buyTask.send(HttpMethod.POST, "https://203.0.113.10:18085/app/buy.action", buyParams, new BuyCardPurchaseCallback(BuyCardActivity.this));
    			break;
    	}
    }

    // 显示余额；余额不足时显示差额和支付方式，否则显示确认支付按钮
    void showBalance() {
    	// The balance string is shown as received, before any parsing.
    	balanceText.setText(balance);
    	try {
    		// Both strings must parse as floats; if either one fails, both values fall back to 0,
    		// and the comparison below then shows the confirm button.
    		price = Float.parseFloat(money);
    		balanceValue = Float.parseFloat(balance);
    	} catch (NumberFormatException e) {
    		e.printStackTrace();
    		price = 0.0F;
    		balanceValue = 0.0F;
    	}
    	// With money "30" and balance "12.5", the shortfall 17.5 is shown as "17.5元" together with
    	// both payment options; with balance "40", the button reads "确认支付￥30". Equal values count
    	// as enough.
    	if (balanceValue < price) {
    		extraNeededText.setText(String.valueOf(price - balanceValue) + "元");
    		noteLayout.setVisibility(View.VISIBLE);
    		yinlianAbleLayout.setVisibility(View.VISIBLE);
    		weixinAbleLayout.setVisibility(View.VISIBLE);
    	} else {
    		buyButton.setText(String.format("确认支付￥%s", money));
    		buyButton.setVisibility(View.VISIBLE);
    	}
    }
}
