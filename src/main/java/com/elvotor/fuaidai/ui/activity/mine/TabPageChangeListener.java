package com.elvotor.fuaidai.ui.activity.mine;

/**
 * 
 * 类描述：ViewPager监听
 */
final class TabPageChangeListener implements android.support.v4.view.ad {
	
	private MyCollectionActivity activity;
	  
	TabPageChangeListener(MyCollectionActivity my) {
		this.activity = my;
	}

	@Override
	public final void a(int arg0, float arg1) {
	}

	@Override
	public final void a(int item) {
		activity.navGroup.getChildAt(item).performClick();

	}

	@Override
	public final void b(int arg0) {

	}


}
