/*
 * Shows the user's profile header and wallet counters, routes taps to sub-screens, and registers
 * the user for an activity from a scanned QR code. loadVcard and loadWallet send requests whose
 * callbacks fill vcard or the ticketCount, integral and money fields, then post codes to handler.
 * MineHandler answers those codes by calling refreshHeader or refreshCounters. onActivityResult
 * reacts to the scanner, settings, profile and balance screens by request code. onAttach must run
 * first because later methods use context, and the timing fields report how long the page stayed
 * visible.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.ToastUtil;
import android.support.v4.app.ValidateUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.bean.Vcard;
import com.elvotor.fuaidai.api.ApiParams;
import com.elvotor.fuaidai.api.LoginChecker;
import com.elvotor.fuaidai.qrscan.MipcaActivityCapture;
import com.elvotor.fuaidai.ui.activity.LoginActivity;
import com.elvotor.fuaidai.ui.activity.mine.ApplyCocreateActivity;
import com.elvotor.fuaidai.ui.activity.mine.BalanceActivity;
import com.elvotor.fuaidai.ui.activity.mine.CardbagActivity;
import com.elvotor.fuaidai.ui.activity.mine.MyCollectionActivity;
import com.elvotor.fuaidai.ui.activity.mine.MyreservationActivity;
import com.elvotor.fuaidai.ui.activity.mine.PersonActivity;
import com.elvotor.fuaidai.ui.activity.mine.SettingActivity;
import com.elvotor.fuaidai.ui.activity.mine.store.FuaiStoreActivity;
import com.elvotor.fuaidai.ui.view.CircleImageView;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;

public class MineFragment extends Fragment implements OnClickListener {
    static final String TAG = MineFragment.class.getSimpleName();
    /**
     * The HTTP callbacks post their result codes here. MineHandler then reads this fragment's
     * package-private fields directly.
     */
    Handler handler = new MineHandler(this);

    Context context;
    Dialog progressDialog;
    private CircleImageView avatar;
    private TextView nickname;
    private TextView level;
    private RelativeLayout storeLayout;
    private RelativeLayout reservationLayout;
    private RelativeLayout collectionLayout;
    private RelativeLayout applyLayout;

    private ImageView settingIcon;
    private ImageView scanIcon;

    private TextView cardBagNum;
    private TextView cardBagLabel;
    private TextView balanceNum;
    private TextView balanceLabel;
    private TextView pointNum;

    /**
     * VcardCallback fills this object in place, and a logout result from settings replaces it with
     * a new empty Vcard. It is also handed to the profile screen as an extra.
     */
    Vcard vcard;
    private BitmapUtils imageLoader;
    private View rootView;
    private RelativeLayout backgroundLayout;

    /**
     * Only the wallet-loaded message (263) sets this true. The store entry will not open while it
     * is false.
     */
    boolean accountLoaded = false;
    LoadingDialog dialogHelper;

    /**
     * Holds the raw scanned text first. After splitting it holds only the segment after the first
     * "=".
     */
    private String scanResult; // 扫描结果, 活动ID

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every later method uses context, which is the attached Activity.
        context = activity;
        Logger.log(TAG, context.toString());
        Logger.log(TAG, getActivity().getLocalClassName().toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vcard = new Vcard();
        // Reading Prefs here depends on context already being set in onAttach.
        session = Prefs.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The visible-time clock starts at view creation; onResume and un-hiding restart it.
        startTime = System.currentTimeMillis();
        rootView = inflater.inflate(R.layout.fra_mine, null);

        imageLoader = new BitmapUtils(context);
        backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bg_mine);
        backgroundLayout.setBackgroundDrawable(ValidateUtil.getDrawable(context,
                R.drawable.d2_touxiang_pre));
        settingIcon = (ImageView) rootView.findViewById(R.id.iv_fra_setting);
        settingIcon.setOnClickListener(this);

        avatar = (CircleImageView) rootView.findViewById(R.id.avatar_fra);
        avatar.setOnClickListener(this);
        nickname = (TextView) rootView.findViewById(R.id.tv_fra_nickname);
        level = (TextView) rootView.findViewById(R.id.tv_fra_level);
        cardBagNum = (TextView) rootView.findViewById(R.id.tv_card_bag_num);
        cardBagLabel = (TextView) rootView.findViewById(R.id.tv_card_bag_lible);
        balanceNum = (TextView) rootView.findViewById(R.id.tv_balance_num);
        balanceLabel = (TextView) rootView.findViewById(R.id.tv_balance_lable);
        pointNum = (TextView) rootView.findViewById(R.id.tv_point_num);
        rootView.findViewById(R.id.tv_point_lable);

        // Listeners are attached now, but these four views ignore taps until refreshCounters runs
        // while the user is logged in.
        cardBagNum.setOnClickListener(this);
        cardBagLabel.setOnClickListener(this);
        balanceNum.setOnClickListener(this);
        balanceLabel.setOnClickListener(this);
        // 初始默认不能点
        cardBagNum.setClickable(false);
        cardBagLabel.setClickable(false);
        balanceNum.setClickable(false);
        balanceLabel.setClickable(false);

        storeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_fra_mystore);
        reservationLayout = (RelativeLayout) rootView.findViewById(R.id.rl_fra_myreservation);
        collectionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_fra_mycollection);
        applyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_fra_applycocreate);
        storeLayout.setOnClickListener(this);
        reservationLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        applyLayout.setOnClickListener(this);

        scanIcon = (ImageView) rootView.findViewById(R.id.iv_scan_sign);
        scanIcon.setOnClickListener(this);
        dialogHelper = new LoadingDialog(context);

        // Both loads run only when logged in. Otherwise the header and counters keep their layout
        // defaults until a later result code triggers a reload.
        if (LoginChecker.isLoggedIn(context)) {
            loadVcard();
            loadWallet();
        }
        return rootView;
    }

    // 子页面及扫描的返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4097: // 扫描二维码
                // Only RESULT_OK reads the "result" extra, and data is expected to be non-null
                // with extras.
                if (resultCode == Activity.RESULT_OK) {
                    scanResult = data.getExtras().getString("result");
                    Logger.log(TAG, "scan-result:" + scanResult);
                    // 活动页面状态
                    if (scanResult.contains("activity")) {
                        String[] ss = scanResult.split("=");
                        if (ss.length > 1) {
                            scanResult = ss[1];
                            // The loading dialog is kept in progressDialog so MineHandler or
                            // RescanClickListener can dismiss it later.
                            progressDialog = dialogHelper.createLoadingDialog("");
                            progressDialog.show();

                            ApiParams params = new ApiParams();
                            RequestParams baseParams = params.baseParams(context);
                            // The uid pair is built here directly rather than through addUid, but
                            // it sends the same key.
                            baseParams.a(new BasicNameValuePair("uid", Prefs.getUid()));
                            baseParams.a(new BasicNameValuePair("activityid", scanResult));
                            // The reply goes to ActivityRegistCallback, which answers with 257,
                            // 259 or 261 on handler.
                            new HttpUtils().send(HttpMethod.POST,
                                    "https://203.0.113.10:18085/app/activityregist.action", baseParams,
                                    new ActivityRegistCallback(this));
                        } else {
                            showScanError("二维码不正确", true);
                        }
                    } else {
                        showScanError("二维码不正确", true);
                    }
                } else {
                    // 没有获取到相关内容
                    if (resultCode != 555) {
                        showScanError("", false);
                    }
                }
                break;
            case 513:
                // When settings returns 337, a new empty Vcard is shown in the header and the
                // three wallet strings are emptied. refreshCounters then also disables the counter
                // taps if the user is no longer logged in.
                if (resultCode == 337) {
                    // 刷新MINE界面
                    vcard = new Vcard();
                    refreshHeader();
                    money = "";
                    ticketCount = "";
                    integral = "";
                    refreshCounters();
                }
                break;
            case 514:
                // When the profile screen returns 2313, the profile is fetched again from the
                // server rather than read from the returned intent.
                if (resultCode == 2313) {
                    loadVcard();
                }
                break;
            case 519:
                // When the balance screen returns 20, the wallet is reloaded.
                if (resultCode == 20) {
                    loadWallet();
                }
                break;
        }
        // super runs for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_scan_sign:
                // Scanning needs a login. Without one the login screen opens with plain
                // startActivity, so no result comes back to this fragment.
                if (!LoginChecker.isLoggedIn(context)) {
                    intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, MipcaActivityCapture.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 4097);
                }
                break;
            case R.id.iv_fra_setting: // 设置
                intent = new Intent(context, SettingActivity.class);
                startActivityForResult(intent, 513);
                break;
            case R.id.avatar_fra: // 显示个人信息
                if (!LoginChecker.isLoggedIn(context)) {
                    intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, PersonActivity.class);
                    // The profile screen receives the current vcard and is started with request
                    // code 514, so its 2313 result triggers the reload above.
                    intent.putExtra("vcard", vcard);
                    startActivityForResult(intent, 514);
                }
                break;
            // Both balance views open the same screen with the last loaded money string under
            // request code 519. They respond only after refreshCounters has enabled them.
            case R.id.tv_balance_num: // 余额
                intent = new Intent(context, BalanceActivity.class);
                intent.putExtra("money", money);
                startActivityForResult(intent, 519);
                break;
            case R.id.tv_balance_lable:
                intent = new Intent(context, BalanceActivity.class);
                intent.putExtra("money", money);
                startActivityForResult(intent, 519);
                break;
            case R.id.tv_card_bag_num:
            case R.id.tv_card_bag_lible: // 卡包
                // The card bag opens with no login check of its own. It depends on these views
                // staying unclickable when logged out.
                context.startActivity(new Intent(context, CardbagActivity.class));
                break;
            case R.id.rl_fra_mystore: // 我的店铺
                if (!LoginChecker.isLoggedIn(context)) {
                    intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    // If the wallet has not loaded, a store tap retries loadWallet and shows a
                    // toast instead of opening. A tap after the 263 message gets through.
                    if (!accountLoaded) {
                        loadWallet();
                        ToastUtil.show(context, "账户信息获取失败，正在重新获取，请稍后");
                        return;
                    }
                    intent = new Intent(context, FuaiStoreActivity.class);
                    intent.putExtra("balance", money);
                    context.startActivity(intent);
                    // The analytics event fires only when the store screen is actually opened.
                    MobclickAgent.onEvent(context, "fuaistore");
                }
                break;
            case R.id.rl_fra_myreservation: // 我的预约
                if (!LoginChecker.isLoggedIn(context)) {
                    intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    context.startActivity(new Intent(context, MyreservationActivity.class));
                }
                break;
            case R.id.rl_fra_mycollection: // 我的收藏
                if (!LoginChecker.isLoggedIn(context)) {
                    intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    context.startActivity(new Intent(context, MyCollectionActivity.class));
                }
                break;
            case R.id.rl_fra_applycocreate: // 申请共创
                if (!LoginChecker.isLoggedIn(context)) {
                    intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    context.startActivity(new Intent(context, ApplyCocreateActivity.class));
                }
                break;
        }
    }

    // 将uid添加到请求的参数中
    private RequestParams addUid(RequestParams params) {
        String uid = Prefs.getUid();
        params.a(new BasicNameValuePair("uid", uid));
        return params;
    }

    // 显示签到错误信息
    final void showScanError(String alert, boolean isVisible) {
        // Every call inflates and shows a new dialog. Earlier error dialogs are not closed here.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_and_view, null);
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        // Back closes the dialog but an outside tap does not, so the user has to press back or a
        // button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // The width is the value returned by LoadingDialog.getDialogWidth for 0.8f, and the height
        // is MATCH_PARENT.
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(LoadingDialog
                .getDialogWidth(context, 0.8f), LinearLayout.LayoutParams.MATCH_PARENT));

        TextView title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        Button btnFirst = (Button) dialogView.findViewById(R.id.btn_dialog_first);
        Button btnSecond = (Button) dialogView.findViewById(R.id.btn_dialog_second);

        // With false, alert is ignored and the description stays hidden. The network-failure and
        // cancelled-scan paths call it this way.
        if (isVisible) { // 是否需要显示错误提示消息
            TextView desc = (TextView) dialogView.findViewById(R.id.tv_dialog_desc);
            desc.setVisibility(View.VISIBLE);
            desc.setText(alert);
        }
        title.setText("扫描出错");
        title.setTextColor(Color.parseColor("#E15653"));
        btnFirst.setText("重扫");
        btnSecond.setText("确认");
        // Rescan closes both dialogs and restarts the scanner with request code 4097. Confirm only
        // closes this dialog.
        btnFirst.setOnClickListener(new RescanClickListener(this, dialog));
        btnSecond.setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * WalletCallback writes these strings and a logout result empties them. They stay null until
     * the first wallet load.
     */
    String ticketCount;
    String integral;
    String money;

    private Prefs session;

    // 刷新可用的值
    final void refreshCounters() {
        // The strings are shown exactly as stored, so an empty string blanks that counter.
        balanceNum.setText(money);
        cardBagNum.setText(ticketCount);
        pointNum.setText(integral);
        // 数据加载后可以点击，退出登录后不能点
        boolean clickable = LoginChecker.isLoggedIn(context);
        cardBagNum.setClickable(clickable);
        cardBagLabel.setClickable(clickable);
        balanceNum.setClickable(clickable);
        balanceLabel.setClickable(clickable);
    }

    /**
     * Posts the base params plus uid. VcardCallback then fills vcard and posts 292 to redraw the
     * header, or 290/291 to show a failure toast.
     */
    private void loadVcard() {
        ApiParams params = new ApiParams();
        RequestParams baseParams = addUid(params.baseParams(context));
        new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/app/searchvcard.action",
                baseParams, new VcardCallback(this));
    }

    /**
     * Posts the base params plus uid. WalletCallback stores the three strings and posts 263, which
     * sets accountLoaded and refreshes the counters.
     */
    private void loadWallet() {
        ApiParams params = new ApiParams();
        RequestParams baseParams = addUid(params.baseParams(context));
        new HttpUtils().send(HttpMethod.POST, "https://203.0.113.10:18085/app/wallet.action",
                baseParams, new WalletCallback(this));
    }

    // 重新加载Vcard后，刷新mine界面的信息
    protected final void refreshHeader() {
        // Reads the current vcard, so the header shows whatever VcardCallback last wrote, or the
        // fields of a new Vcard after logout.
        imageLoader.display(avatar, vcard.getSmallAvatar());
        nickname.setText(vcard.getName());
        level.setText(vcard.getVip());
    }

    /**
     * startTime is reset on view creation, on resume and on un-hide. stayedSeconds holds the whole
     * seconds since that reset.
     */
    private long startTime;
    private int stayedSeconds;

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            Logger.log(TAG, "fragment hiddened");

            // Integer division truncates: 2 999 ms since startTime gives 2 seconds.
            stayedSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            HashMap<String, String> maps = new HashMap<String, String>();
            maps.put("page", "mine fragment");
            MobclickAgent.onEventValue(context, "mine", maps, stayedSeconds);
        }
        // Showing the page restarts the clock, so the next hide or pause measures only this
        // visible stretch.
        if (!hidden)
            startTime = System.currentTimeMillis();
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        Logger.log(TAG, "fragment pause");

        // A pause reports the time since the clock last restarted, whether or not a hide already
        // reported that time.
        stayedSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("page", "mine fragment");
        MobclickAgent.onEventValue(context, "mine", maps, stayedSeconds);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        startTime = System.currentTimeMillis();
    }
}
