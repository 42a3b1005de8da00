package com.elvotor.fuaidai.ui.activity;

final class QqShareListener implements com.tencent.tauth.b_2 {
	private ShareActivity activity;

	QqShareListener(ShareActivity shareActivity) {
		this.activity = shareActivity;
	}

	@Override
	public final void a() {
		android.support.v4.app.B.a(this.activity, "取消分享");
		this.activity.finish();
	}

	@Override
	public final void a(com.tencent.tauth.d err) {
		android.support.v4.app.B.a(this.activity, "分享出错:" + err.b);
		this.activity.finish();
	}

	@Override
	public final void a(Object obj) {
		android.support.v4.app.B.a(this.activity, "分享完成");
		this.activity.finish();
	}
}
