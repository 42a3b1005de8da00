/*
 * Full-screen viewer for the image paths passed in imgList, with one ImageView page per path,
 * opening at the page given by ID. Page changes update currentPosition. The delete button removes
 * from imagePaths and views together and records indexes in deletedIndexes. Both the exit button
 * and deleting the last photo return these lists to the caller with result 2.
 */
package com.elvotor.fuaidai.ui.activity.cocreate.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvotor.fuaidai.R;

import java.util.ArrayList;

/**
 * 查看图片
 */
public class PhotoActivity extends Activity {
	final static String TAG = PhotoActivity.class.getSimpleName();
	/** 图片列表视图*/
	ViewPager viewPager;
	/** 图片列表适配器*/
	PhotoPagerAdapter pagerAdapter;
	/** 图片路径列表*/
	ArrayList imagePaths;
	/** 当前页位置*/
	int currentPosition;
	private RelativeLayout rootLayout;
	/** 图片视图列表*/
	ArrayList views = null;
	/** 已删除图片索引记录*/
	ArrayList deletedIndexes = new ArrayList();

	private ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_released_choice_pic);
		rootLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		// An alpha of 0x70 over black gives a semi-transparent dark backdrop.
		rootLayout.setBackgroundColor(0x70000000);

		// 获取图片信息
		imagePaths = getIntent().getStringArrayListExtra("imgList");
		// The imgList extra is required, since the list is used at once.
		Log.i(PhotoActivity.TAG, imagePaths.toString());

		((Button) findViewById(R.id.photo_bt_exit)).setOnClickListener(new ExitClickListener(this));
		((Button) findViewById(R.id.photo_bt_del)).setOnClickListener(new DeleteClickListener(this));

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageListener);
		// 设置图片列表，解析本地图片
		for (int i = 0; i < imagePaths.size(); i++) {
			String path = (String) imagePaths.get(i);
			BitmapFactory.Options localOptions = new BitmapFactory.Options();
			// This first decode only reads the size into outWidth and outHeight, without
			// allocating pixels.
			localOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, localOptions);
			localOptions.inSampleSize = 1;
			int imageHeight = localOptions.outHeight;
			int imageWidth = localOptions.outWidth;
			int screenWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
			// Both ratios share the divisor, so this picks the longer side and divides it by 80%
			// of the screen width, rounding up. On a 1080 px screen (864 px), a 4000x3000 image
			// gets ceil(4000/864) = 5, while a 400x300 image gets 1.
			if ((float) imageHeight / screenWidth < (float) imageWidth / screenWidth)
				localOptions.inSampleSize = (int) Math.ceil((float) imageWidth / screenWidth);
			else
				localOptions.inSampleSize = (int) Math.ceil((float) imageHeight / screenWidth);
			localOptions.inJustDecodeBounds = false;
			Bitmap image = BitmapFactory.decodeFile(path, localOptions);
			// views is created for the first image, so with no paths it stays null and the adapter
			// count is 0.
			if (views == null)
				views = new ArrayList();
			ImageView imgView = new ImageView(PhotoActivity.this);
			imgView.setBackgroundColor(Color.BLACK);
			imgView.setImageBitmap(image);
			imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			views.add(imgView);
		}

		pagerAdapter = new PhotoPagerAdapter(this, views);
		viewPager.setAdapter(pagerAdapter);
		int position = getIntent().getIntExtra("ID", 0);
		viewPager.setCurrentItem(position);
	}
}
