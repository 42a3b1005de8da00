/*
 * Lets the user choose between taking a photo and picking from the album, and returns the choice
 * as a result code to the activity that started it before closing. The photo button returns 69 and
 * the album button returns 96. Cancel, or any touch that reaches the activity outside the buttons,
 * closes it without setting a result.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.elvotor.fuaidai.R;

public class ImageSelectActivity extends Activity implements View.OnClickListener	
{
	private Button photoButton;
	private Button albumButton;
	private Button cancelButton;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_photo:
			setResult(69);
			break;
		case R.id.btn_album:
			setResult(96);
			break;
		default:
			break;
		}
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_image_select);
		photoButton = (Button) this.findViewById(R.id.btn_photo);
		albumButton = (Button) this.findViewById(R.id.btn_album);
		cancelButton = (Button) this.findViewById(R.id.btn_cancel);
		
		photoButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		finish();
		return true;
	}

	
}
