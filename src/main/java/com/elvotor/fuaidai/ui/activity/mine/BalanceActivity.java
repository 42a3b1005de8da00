/*
 * Shows the account balance passed in the "money" extra, then asks the server for the current
 * wallet and hands the reply to BalanceCallback. The wallet request is sent again each time the
 * activity restarts, so the balance is fetched anew after returning from the detail or recharge
 * screens. Clicks on back, detail and recharge all go through the single onClick.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.message.BasicNameValuePair;

/**
 * desc: 显示账号余额
 *
 */
public  class BalanceActivity extends Activity implements View.OnClickListener{
    static final String TAG=BalanceActivity.class.getSimpleName();

    private Prefs session;
    private ImageView backButton;

    TextView balanceText;
    private Button detailButton,rechargeButton;

    String money;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_balance);
        // The "money" extra is shown right away as "￥" plus the string, before the wallet request
        // answers; for "12.50" the text reads "￥12.50".
        money= getIntent().getStringExtra("money");
        Logger.log(BalanceActivity.class, money);
        session = Prefs.getInstance(BalanceActivity.this);
        balanceText = (TextView) findViewById(R.id.tv_balance_money);
        backButton = (ImageView) findViewById(R.id.iv_balance_back);
        balanceText.setText(String.format("￥%s", money));
        detailButton = (Button) findViewById(R.id.btn_balance_detail);
        rechargeButton = (Button) findViewById(R.id.btn_balance_chongzhi);

        backButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        
        //加载余额
        loadBalance();
    }
    
    /**
     * onRestart runs only when the activity comes back from being stopped, not on first start, so
     * the wallet is requested once in onCreate and once more per return.
     */
    @Override
    protected void onRestart() {
    	loadBalance();
    	super.onRestart();
    }
    
    private void loadBalance(){
    	// Each call builds fresh parameters and a new HttpUtils, so overlapping calls send
    	// independent requests; only the uid from Prefs is passed to a on top of the base
    	// parameters.
    	RequestParams params = new ApiParams().baseParams(BalanceActivity.this);
		String uid = Prefs.getUid();
		params.a(new BasicNameValuePair("uid", uid));
		HttpUtils task = new HttpUtils();
		task.send(HttpMethod.POST, "https://203.0.113.10:18085/app/wallet.action", params, new BalanceCallback(BalanceActivity.this));
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_balance_back:
			finish();
			break;
		case R.id.btn_balance_detail:
			Intent intent = new Intent(BalanceActivity.this, BalanceDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_balance_chongzhi:
			Intent chongzhiIntent = new Intent(BalanceActivity.this, ChongzhiActivity.class);
			startActivity(chongzhiIntent);
			// Result code 20 is set while this activity stays open, so the caller receives it only
			// when this activity later finishes.
			setResult(20);
		}
	}
}
