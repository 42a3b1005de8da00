package com.elvotor.fuaidai.ui.activity;

import android.support.v4.app.ToastUtil;

final class QqShareListener implements com.tencent.tauth.b_2 {
	private ShareActivity activity;

	QqShareListener(ShareActivity shareActivity) {
		this.activity = shareActivity;
	}

	@Override
	public final void a() {
		ToastUtil.show(this.activity, "取消分享");
		this.activity.finish();
	}

	@Override
	public final void a(com.tencent.tauth.d err) {
		ToastUtil.show(this.activity, "分享出错:" + err.b);
		this.activity.finish();
	}

	@Override
	public final void a(Object obj) {
		ToastUtil.show(this.activity, "分享完成");
		this.activity.finish();
	}
}
