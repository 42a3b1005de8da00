/*
 * Replaces the sign-in handling with a payment toast chosen by error code alone, whatever the
 * response type, then closes the screen.
 */
package com.elvotor.fuaidai.wxapi;

import android.support.v4.app.ToastUtil;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 微信支付回调：提示支付结果
 */
public class WXPayEntryActivity extends WXEntryActivity {
	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			ToastUtil.show(this, "支付成功！");
		} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			ToastUtil.show(this, "用户取消了支付");
		} else {
			ToastUtil.show(this, "支付失败！");
		}
		finish();
	}
}
