/*
 * Collects an event draft (title, details, headcount, city, address, start and end times and up to
 * four images) and passes it to LaunchMapActivity once it passes validation. Images come from the
 * camera or from a photo wall. Both choices are offered through ImageSelectActivity. Each new path
 * is appended to imagePaths, and an upload or background task is started for it. imagePaths drives
 * the four thumbnail slots through refreshImageViews, while imageList is what the Next check
 * requires and sends on. Removals trim both lists by the same index. Every screen this one
 * launches reports back through onActivityResult, keyed by the request code used at launch.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bcjm.fundation.net.FileUploader;
import com.elvotor.fuaidai.MyApplication;
import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.ui.activity.SelectCityActivity;
import com.elvotor.fuaidai.ui.activity.cocreate.album.PhotoActivity;
import com.elvotor.fuaidai.ui.activity.cocreate.album.PhotoWallActivity;
import com.elvotor.fuaidai.ui.view.timepick.TimePickerHelper;
import com.elvotor.fuaidai.util.AvatarFileManager;
import com.elvotor.fuaidai.util.BitmapUtil;
import com.elvotor.fuaidai.util.DateFormatUtil;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.elvotor.fuaidai.util.Prefs;
import android.support.v4.app.ToastUtil;
import android.support.v4.app.ValidateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as both click and long-click listener for its own views. Long clicks are bound only to the
 * four thumbnail slots.
 */
public class LaunchCreateActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {

	private static final String TAG = LaunchCreateActivity.class.getSimpleName();
	private ImageView backButton, firstImageView, secondImageView, thirdImageView, fourthImageView, addImageView;
	private Button nextButton;
	private LinearLayout startTimeLayout, endTimeLayout;
	private TextView startTimeView, endTimeView, cityView;
	private EditText titleEdit, contentEdit, limitEdit, addressEdit;
	private AvatarFileManager imageFileHelper;
	private LoadingDialog dialogHelper;
	/**
	 * Snapshot of the form, refreshed on each Next press. The values are only passed on after
	 * every check has succeeded.
	 */
	private String title, content, limit, city, address, startTimeText, endTimeText, userId;
	private long beginTime, endTime;

	/**
	 * Camera output file for the capture in progress. It is set before the camera is launched and
	 * read again when the camera returns.
	 */
	private File imageFile;
	/**
	 * Number used to name camera files. It rises after each capture and by the number of
	 * photo-wall picks, falls on each long-click removal, and is pushed past names already in
	 * imagePaths.
	 */
	int imageCount = 0;

	/**
	 * Local paths of the chosen images in slot order. At most four slots are shown, and the photo
	 * wall is asked for 4 minus this size.
	 */
	ArrayList<String> imagePaths;
	/**
	 * Kept index-aligned with imagePaths on removal. The Next press requires at least one entry
	 * and sends it as the list extra.
	 */
	ArrayList<String> imageList;

	Handler handler = new LaunchCreateHandler(this);

	/**
	 * Created lazily on the first successful camera return and reused afterwards. It is dismissed
	 * when a capture fails.
	 */
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_launch_create);
		MyApplication.getInstance().addActivity(this);

		BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
		dialogHelper = new LoadingDialog(this);
		imageFileHelper = new AvatarFileManager();
		Prefs.getInstance(getBaseContext());
		// Read once here and sent as the uid parameter with each camera upload.
		userId = Prefs.getUid();

		// Both lists start empty on every creation, because nothing is restored from
		// savedInstanceState.
		imagePaths = new ArrayList<String>();
		imageList = new ArrayList<String>();

		firstImageView = (ImageView) findViewById(R.id.image_launch_first);
		secondImageView = (ImageView) findViewById(R.id.image_launch_second);
		thirdImageView = (ImageView) findViewById(R.id.image_launch_third);
		fourthImageView = (ImageView) findViewById(R.id.image_launch_fourth);
		addImageView = (ImageView) findViewById(R.id.image_launch_add);

		firstImageView.setOnClickListener(this);
		secondImageView.setOnClickListener(this);
		thirdImageView.setOnClickListener(this);
		fourthImageView.setOnClickListener(this);
		addImageView.setOnClickListener(this);

		// Only the four thumbnails get long-click removal; the add button does not.
		firstImageView.setOnLongClickListener(this);
		secondImageView.setOnLongClickListener(this);
		thirdImageView.setOnLongClickListener(this);
		fourthImageView.setOnLongClickListener(this);

		nextButton = (Button) findViewById(R.id.btn_launch_next);
		nextButton.setOnClickListener(this);

		startTimeLayout = (LinearLayout) findViewById(R.id.startTimeView);
		startTimeView = (TextView) findViewById(R.id.startTextView);
		startTimeLayout.setOnClickListener(this);

		endTimeLayout = (LinearLayout) findViewById(R.id.endTimeView);
		endTimeView = (TextView) findViewById(R.id.endTextView);
		endTimeLayout.setOnClickListener(this);

		titleEdit = (EditText) findViewById(R.id.et_launch_title);
		contentEdit = (EditText) findViewById(R.id.et_launch_content);
		limitEdit = (EditText) findViewById(R.id.et_launch_limit);
		cityView = (TextView) findViewById(R.id.launch_city);
		addressEdit = (EditText) findViewById(R.id.et_launch_addr);

		cityView.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.iv_launch_back);
		backButton.setOnClickListener(this);
	}

	/**
	 * 刷新页面图片显示
	 */
	final void refreshImageViews() {

		// Every slot is hidden and the add button shown first, so each branch below only has to
		// reveal the first size slots.
		firstImageView.setVisibility(View.GONE);
		secondImageView.setVisibility(View.GONE);
		thirdImageView.setVisibility(View.GONE);
		fourthImageView.setVisibility(View.GONE);

		addImageView.setVisibility(View.VISIBLE);

		// Example: with three paths, slots one to three get thumbnails and the add button stays
		// visible; only exactly four paths hide it. A size above four matches no branch.
		final int size = imagePaths.size();

		Logger.log(this, imagePaths.toString());

		if (size == 0) {
			return;
		}

		if (size == 1) {
			// Each refresh decodes every shown image again through BitmapUtil.compressImage rather
			// than keeping earlier bitmaps.
			Bitmap bitmap = BitmapUtil.compressImage(this, imagePaths.get(0));
			firstImageView.setImageBitmap(bitmap);
			firstImageView.setVisibility(View.VISIBLE);

		} else if (size == 2) {

			Bitmap bitmap = BitmapUtil.compressImage(this, imagePaths.get(0));
			firstImageView.setImageBitmap(bitmap);
			firstImageView.setVisibility(View.VISIBLE);

			Bitmap bitmap2 = BitmapUtil.compressImage(this, imagePaths.get(1));
			secondImageView.setImageBitmap(bitmap2);
			secondImageView.setVisibility(View.VISIBLE);
		} else if (size == 3) {
			Bitmap bitmap = BitmapUtil.compressImage(this, imagePaths.get(0));
			firstImageView.setImageBitmap(bitmap);
			firstImageView.setVisibility(View.VISIBLE);

			Bitmap bitmap2 = BitmapUtil.compressImage(this, imagePaths.get(1));
			secondImageView.setImageBitmap(bitmap2);
			secondImageView.setVisibility(View.VISIBLE);

			Bitmap bitmap3 = BitmapUtil.compressImage(this, imagePaths.get(2));
			thirdImageView.setImageBitmap(bitmap3);
			thirdImageView.setVisibility(View.VISIBLE);
		} else if (size == 4) {
			Bitmap bitmap = BitmapUtil.compressImage(this, imagePaths.get(0));
			firstImageView.setImageBitmap(bitmap);
			firstImageView.setVisibility(View.VISIBLE);

			Bitmap bitmap2 = BitmapUtil.compressImage(this, imagePaths.get(1));
			secondImageView.setImageBitmap(bitmap2);
			secondImageView.setVisibility(View.VISIBLE);

			Bitmap bitmap3 = BitmapUtil.compressImage(this, imagePaths.get(2));
			thirdImageView.setImageBitmap(bitmap3);
			thirdImageView.setVisibility(View.VISIBLE);

			Bitmap bitmap4 = BitmapUtil.compressImage(this, imagePaths.get(3));
			fourthImageView.setImageBitmap(bitmap4);
			fourthImageView.setVisibility(View.VISIBLE);
			addImageView.setVisibility(View.GONE);

		}

	}

	/**
	 * 压缩文件
	 */
	public final boolean compressToTemp(String filepath) {

		Bitmap bitmap = null;
		boolean isSuccess = true;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first decode reads only the image size, so no pixel memory is allocated.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, opts);
		opts.inJustDecodeBounds = false;

		int widthRatio;
		int heightRatio;
		// Example: a 600 wide by 300 high image gives heightRatio 2 and widthRatio 2, so the
		// sample size is 2. At 1200 by 300 the smaller ratio, 2, wins. A ratio that rounds to 0 is
		// treated by BitmapFactory as 1.
		if (opts.outHeight > 150 || opts.outWidth > 300) {
			heightRatio = Math.round((float) opts.outHeight / (float) 150);
			widthRatio = Math.round((float) opts.outWidth / (float) 300);

			if (heightRatio < widthRatio) {
				opts.inSampleSize = heightRatio;
			} else {
				opts.inSampleSize = widthRatio;
			}
		} else {
			opts.inSampleSize = 1;
		}
		bitmap = BitmapFactory.decodeFile(filepath, opts);
		// A file that cannot be decoded returns false before anything is written.
		if (bitmap == null)
			return false;

		try {
			// Fixed temp.jpg under external storage. Any earlier copy is deleted first, so each
			// call leaves only the latest image there.
			File file = new File(Environment.getExternalStorageDirectory() + "//fuaidai//image//temp.jpg");
			if (file.exists()) {
				file.delete();
				file = new File(Environment.getExternalStorageDirectory() + "//fuaidai//image//temp.jpg");
			}
			FileOutputStream out = new FileOutputStream(file);
			// JPEG at quality 90. Either stream exception turns the result false instead of
			// propagating.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			isSuccess = false;

		} catch (IOException e) {
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			switch (requestCode) {

			// Camera return. The path is appended first so uploadImage can address it as the last
			// index. If recompression fails, that same entry is removed again, leaving the list as
			// it was.
			case 291:

				if (resultCode == RESULT_OK) {
					// 找到临时存放图片的文件

					if (null == imageFile) {
						// imageFile is null if no capture target exists, for instance after the
						// activity was recreated while the camera was open.
						LoadingDialog.dismissDialog(loadingDialog);
						ToastUtil.show(getBaseContext(), "拍照失败");
						return;
					} else {

						if (null == loadingDialog) {
							loadingDialog = dialogHelper.createLoadingDialog("");
						}

						loadingDialog.show();

					}

					if (null != imageFile) {
						imagePaths.add(imageFile.getAbsolutePath());

						Bitmap bitmap = compressCapturedImage();

						Logger.log(this, TAG + "bitmap" + (bitmap == null ? null : bitmap.getWidth() + "-" + bitmap.getHeight()));

						if (bitmap != null) {
							uploadImage(imagePaths.size() - 1);
							// Raised after a successful capture so the next capture gets a fresh
							// file name.
							imageCount++;
						} else {
							imagePaths.remove(imagePaths.size() - 1);
							LoadingDialog.dismissDialog(loadingDialog);
							ToastUtil.show(getBaseContext(), "拍照失败");
						}
					}
				}
				break;
			// Result from ImageSelectActivity. Result code 69 leads to the camera, 96 to the photo
			// wall, and any other code does nothing.
			case 25:
				if (69 == resultCode) {
					// 创建一个文件，用户保存照相机保存的图片；跳过仍在列表里的文件名
					while (imagePaths.contains(imageFileHelper.createImageFile(imageCount + ".jpg").getAbsolutePath()))
						imageCount++;
					// Example: with imageCount 1 and 1.jpg already listed, the loop moves on to 2
					// and the camera writes 2.jpg.
					imageFile = imageFileHelper.createImageFile(String.valueOf(imageCount) + ".jpg");
					Logger.log(this, TAG + imageFile.getAbsolutePath());
					// 告诉照相机输出的文件名
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						Intent imageCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						imageCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
						// The camera's answer comes back under request 291, handled above.
						startActivityForResult(imageCapture, 291);
					} else {
						ToastUtil.show(getBaseContext(), "没有sd卡");
					}

				} else if (96 == resultCode) {
					Intent intent = new Intent(this, PhotoWallActivity.class);
					// Caps the picks so the four slots are not exceeded, for example 1 when three
					// images are already held.
					intent.putExtra("max", 4 - imagePaths.size());
					startActivityForResult(intent, 196);
				}
				break;
			case 196:
				if (resultCode == 125) {

					// Appended paths start at oldSize, so one background task is started per new
					// path, each with its list position.
					int oldSize = imagePaths.size();

					Logger.log(this, "old size:" + oldSize);

					int count = data.getStringArrayListExtra("paths").size();
					
					Logger.log(this, "new count:" + count);

					imagePaths.addAll(data.getStringArrayListExtra("paths"));
					Logger.log(this, "imagesize-" + imagePaths.size() + "=" + imagePaths.toString());
					for (int i = oldSize; i < imagePaths.size(); i++) {
						ImageUploadTask task = new ImageUploadTask(this, imagePaths.get(i), i);
						new Thread(task).start();
					}
					// Keeps imageCount in step with the number of paths the wall added.
					imageCount += count;
				}
				break;
			case 237:
				if (resultCode == RESULT_OK) {
					cityView.setText(data.getStringExtra("city"));
				}
				break;
			// Runs for any result code. The returned list replaces imagePaths outright rather than
			// being merged.
			case 1:
				// The preview returns the paths left and each deleted position (-1 when it deleted the last).
				imagePaths = data.getStringArrayListExtra("imgList");
				// Positions are applied in order, so each refers to imageList after the earlier
				// removals. A position past its end is ignored.
				for (int at : data.getIntegerArrayListExtra("array_del")) {
					if (at < 0) {
						imageList.clear();
					} else if (imageList.size() > at) {
						imageList.remove(at);
					}
				}
				refreshImageViews();
				break;
			case 51:
				// LaunchMapActivity returning result code 9 closes this form as well.
				if (resultCode == 9) {
					finish();
				}
				break;
			default:
				break;

			}
		} catch (Exception e) {

		}
	}

	/**
	 * 压缩获取拍照图片
	 */
	private Bitmap compressCapturedImage() {
		// Shrinks the capture in place. The sample size comes from BitmapUtil against dip-scaled
		// bounds, and the reduced bitmap overwrites imageFile as PNG, for which the quality value
		// is ignored.
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
			// Bounds of 150 and 70 are passed through dip2px before the sample size is worked out
			// from the decoded size.
			options.inSampleSize = BitmapUtil.calculateSampleSize(options, ValidateUtil.dip2px(getBaseContext(), 150.0F), ValidateUtil.dip2px(getBaseContext(), 70.0F));
			Logger.log(this, TAG + "-" + options.inSampleSize);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
			// A null decode returns null, which the camera branch treats as a failed capture.
			if (bitmap == null)
				return null;
			FileOutputStream fos = new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.close();
		} catch (IOException e) {
			// An IOException while writing still returns the decoded bitmap, so the caller goes on
			// to upload the file as it stands.
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Last index handed to uploadImage; each call overwrites it.
	 */
	private int selectedIndex = 0;

	/**
	 * 上传图片
	 */
	void uploadImage(int index) {
		// Reads the path at this index, so the caller must append the path before calling. The
		// same index is also passed to UploadCallback.
		this.selectedIndex = index;
		Logger.log(this, imagePaths.get(selectedIndex));
		File file = new File(imagePaths.get(selectedIndex));
		Logger.log(this, TAG + file.getName().toString());
		Logger.log(this, TAG + file.getParentFile().getAbsolutePath());
		// Two form fields travel with the file: the user id and the bare file name.
		HashMap<String, String> params = new HashMap<String, String>(2);
		params.put("uid", userId);
		params.put("filename", file.getName());
		// Rebuilds the full path from the parent directory and the name before handing it to
		// FileUploader.
		String uri = file.getParentFile().getAbsolutePath() + "/";
		FileUploader.getInstance().uploadFile(uri + file.getName(),
				"https://203.0.113.10:8080/MediaServer/service/FileService", params,
				"image", new UploadCallback(this, index));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_launch_back:
			finish();
			break;

		case R.id.startTimeView:
			// TimePickerHelper receives the text view itself; the Next press later parses whatever
			// text that view holds.
			TimePickerHelper.show(this, startTimeView, "开始时间");
			break;
		case R.id.endTimeView:
			TimePickerHelper.show(this, endTimeView, "结束时间");
			break;
		case R.id.btn_launch_next:

			// Checks run in order and only the first failure is shown. isAllow becomes true only
			// when every check passes.
			boolean isAllow = false;

			title = titleEdit.getText().toString().trim();
			content = contentEdit.getText().toString().trim();
			limit = limitEdit.getText().toString().trim();
			city = cityView.getText().toString().trim();
			address = addressEdit.getText().toString().trim();

			startTimeText = startTimeView.getText().toString();
			endTimeText = endTimeView.getText().toString();

			beginTime = DateFormatUtil.parseDateTime(startTimeText);
			endTime = DateFormatUtil.parseDateTime(endTimeText);

			// The title needs at least two characters after trimming; the other text fields only
			// need to be non-empty.
			if (title.length() < 2) {
				ToastUtil.show(getBaseContext(), "主题 输入格式不正确");

			} else if (TextUtils.isEmpty(content)) {
				ToastUtil.show(getBaseContext(), "课程详情 输入格式不正确");

			} else if (imageList.size() <= 0) {
				ToastUtil.show(getBaseContext(), "请至少上传一张图片");

			} else if (TextUtils.isEmpty(limit)) {
				ToastUtil.show(getBaseContext(), "人数限制 输入格式不正确");

			} else if (TextUtils.isEmpty(city)) {
				ToastUtil.show(getBaseContext(), "城市 输入格式不正确");

			} else if (TextUtils.isEmpty(address)) {
				ToastUtil.show(getBaseContext(), "详细地址 输入格式不正确");

			} else {

				long current = System.currentTimeMillis();

				Logger.log(this, TAG + "-s:" + beginTime + "-e:" + endTime + "-c:" + current);

				// Both bounds are strict: a start equal to now is rejected, and so is a start
				// equal to the end.
				if (beginTime <= current) {
					ToastUtil.show(getBaseContext(), "开始时间必须大于当前时间");

				} else if (beginTime >= endTime) {
					ToastUtil.show(getBaseContext(), "结束时间必须大于开始时间");

				} else {
					isAllow = true;
				}

			}

			if (isAllow) {
				Logger.log(this, imageList.toString());
				Intent intent = new Intent(this, LaunchMapActivity.class);
				intent.putExtra("title", title);
				// Extra keys must be spelled exactly as the receiving screen reads them.
				intent.putExtra("content", content);
				intent.putStringArrayListExtra("list", imageList);
				intent.putExtra("begintime", beginTime);
				intent.putExtra("endtime", endTime);
				intent.putExtra("limit", limit);
				intent.putExtra("city", city);
				intent.putExtra("address", address);
				// Request 51 lets the map screen close this form when it returns.
				startActivityForResult(intent, 51);
			}
			break;

		case R.id.image_launch_first:
			Intent intent1 = new Intent(this, PhotoActivity.class);
			// ID tells PhotoActivity which slot was tapped; its answer returns under request 1.
			intent1.putExtra("ID", 0);
			intent1.putStringArrayListExtra("imgList", imagePaths);
			startActivityForResult(intent1, 1);
			break;
		case R.id.image_launch_second:
			Intent intent2 = new Intent(this, PhotoActivity.class);
			intent2.putExtra("ID", 1);
			intent2.putStringArrayListExtra("imgList", imagePaths);
			startActivityForResult(intent2, 1);
			break;
		case R.id.image_launch_third:
			Intent intent3 = new Intent(this, PhotoActivity.class);
			intent3.putExtra("ID", 2);
			intent3.putStringArrayListExtra("imgList", imagePaths);
			startActivityForResult(intent3, 1);

			break;
		case R.id.image_launch_fourth:
			Intent intent4 = new Intent(this, PhotoActivity.class);
			intent4.putExtra("ID", 3);
			intent4.putStringArrayListExtra("imgList", imagePaths);
			startActivityForResult(intent4, 1);
			break;
		case R.id.image_launch_add:
			Intent intent5 = new Intent(this, ImageSelectActivity.class);
			// The chosen source comes back under request 25 as a result code.
			startActivityForResult(intent5, 25);
			break;

		case R.id.launch_city:
			Intent intent_city = new Intent(this, SelectCityActivity.class);
			startActivityForResult(intent_city, 237);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onLongClick(View v) {
		// Removes the slot's entry from imagePaths and, if present, the same index of imageList,
		// then redraws the slots.
		switch (v.getId()) {
		case R.id.image_launch_first:
			imagePaths.remove(0);
			if (imageList.size() > 0) {
				imageList.remove(0);
			}
			refreshImageViews();
			break;
		case R.id.image_launch_second:
			imagePaths.remove(1);
			if (imageList.size() > 1) {
				imageList.remove(1);
			}
			refreshImageViews();
			break;
		case R.id.image_launch_third:
			imagePaths.remove(2);
			if (imageList.size() > 2) {
				imageList.remove(2);
			}
			refreshImageViews();
			break;
		case R.id.image_launch_fourth:
			imagePaths.remove(3);
			if (imageList.size() > 3) {
				imageList.remove(3);
			}
			refreshImageViews();
			break;

		}
		// Runs for every handled long click, keeping imageCount in step with removals.
		imageCount--;
		// Returning false leaves the event unconsumed, so Android may still deliver a click to the
		// same thumbnail and open the preview.
		return false;
	}
}
