// Stand-in for the WeChat SDK's WXAPIFactory, with the WeChat app behind it. The stand-in WeChat keeps
// the app ids registered with it and the requests handed to it, and answers as WeChat does: it starts
// the app's entry activity (<package>.wxapi.WXEntryActivity, or WXPayEntryActivity for a payment) with
// the answer in the intent, which handleIntent decodes. The user agrees to a sign-in (SendAuth.Req):
// the answer carries a one-use code for the one local WeChat account, which WeChat's OAuth stand-in
// (server.WeixinOAuth) trades for a token. A payment (PayReq) is never paid: it is answered cancelled.
// Shares are kept and not answered.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class WXAPIFactory {
	public static final List<String> registered = new ArrayList<String>();
	public static final List<BaseReq> requests = new ArrayList<BaseReq>();
	/** The sign-in codes issued and not yet traded for a token. */
	public static final Set<String> codes = Collections.synchronizedSet(new HashSet<String>());
	/** Test hook, set only by a test: the errCode of the next answer (0 = agreed or paid); used once. */
	public static Integer nextErrCode;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	/**
	 * checkSignature is ignored here; when it is true, the WeChat SDK checks the WeChat app's
	 * signature.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				registered.add(appId);
				return true;
			}

			public boolean sendReq(BaseReq req) {
				requests.add(req);
				boolean pay = req instanceof PayReq;
				if (!pay && !(req instanceof SendAuth.Req)) {
					return true;
				}
				int errCode = nextErrCode != null ? nextErrCode
						: pay ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
				nextErrCode = null;
				Intent answer = new Intent().setClassName(context,
						context.getPackageName() + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("type", pay ? "pay" : "auth")
						.putExtra("errCode", errCode).putExtra("transaction", req.transaction);
				if (!pay) {
					answer.putExtra("state", ((SendAuth.Req) req).state);
					if (errCode == BaseResp.ErrCode.ERR_OK) {
						String code = UUID.randomUUID().toString().replace("-", "");
						codes.add(code);
						answer.putExtra("code", code);
					}
				}
				context.startActivity(answer);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				String type = intent.getStringExtra("type");
				if (type == null) {
					return false;
				}
				BaseResp resp = new BaseResp();
				// A payment answer stays a plain BaseResp here, whereas the WeChat SDK hands a
				// PayResp.
				if (type.equals("auth")) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra("code");
					auth.state = intent.getStringExtra("state");
					resp = auth;
				}
				resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_OK);
				resp.transaction = intent.getStringExtra("transaction");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
