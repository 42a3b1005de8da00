/*
 * Each of the three QQ share outcomes shows a short toast and then closes the ShareActivity that
 * started the share. This listener is what QqShareTask hands to shareToQQ.
 */
package com.elvotor.fuaidai.ui.activity;

import android.support.v4.app.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqShareListener implements IUiListener {
	private ShareActivity activity;

	QqShareListener(ShareActivity shareActivity) {
		this.activity = shareActivity;
	}

	@Override
	public final void onCancel() {
		ToastUtil.show(this.activity, "取消分享");
		this.activity.finish();
	}

	@Override
	public final void onError(UiError err) {
		// The SDK's errorMessage is appended to the toast text as it is, with no further handling.
		ToastUtil.show(this.activity, "分享出错:" + err.errorMessage);
		this.activity.finish();
	}

	@Override
	public final void onComplete(Object obj) {
		ToastUtil.show(this.activity, "分享完成");
		this.activity.finish();
	}
}
