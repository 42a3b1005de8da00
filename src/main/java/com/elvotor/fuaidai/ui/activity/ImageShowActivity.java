/*
 * Shows one image loaded by BitmapUtils from the "image_uri" extra, and closes when the user lifts
 * a finger from the screen.
 */
package com.elvotor.fuaidai.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.elvotor.fuaidai.R;
import com.lidroid.xutils.BitmapUtils;

public class ImageShowActivity extends Activity {
    private BitmapUtils imageLoader;
    private ImageView imageView;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_image_show);
        String stringExtra = getIntent().getStringExtra("image_uri");
        this.imageLoader = new BitmapUtils(this);
        this.imageView = (ImageView) findViewById(R.id.iv_big_image_show);
        this.imageLoader.display(this.imageView, stringExtra);
    }

    /**
     * Activity.onTouchEvent only gets touches that no view consumed. On ACTION_UP the screen
     * finishes, and the event is still passed to the superclass.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                finish();
                break;
            default:
                break;
        }
        return super.onTouchEvent(motionEvent);
    }
}
