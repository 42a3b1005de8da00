/*
 * Boots the app once through startApp and reports where it lands: the landing screen's class name,
 * every visible text or hint in its view tree, and a PNG of its decor view. The native graphics
 * mode makes drawing the view produce real pixels.
 */
package com.elvotor.fuaidai;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program as a user would (README: mvn test -Dtest=AppRun): the stand-in server, then
 * MainActivity under Robolectric; prints the screen it lands on and saves target/screen.png.
 * -Dfuaidai.later=true starts it as a later run (not the first).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends AppTestBase {

    @Test
    public void run() throws Exception {
        // Boolean.getBoolean reads a system property, so any value other than "true" leaves the
        // preferences untouched.
        if (Boolean.getBoolean("fuaidai.later")) {
            RuntimeEnvironment.getApplication().getSharedPreferences("save_info", Context.MODE_PRIVATE)
                    .edit().putBoolean("is_first_entry", false).commit();
        }
        Activity screen = startApp();
        System.out.println("Screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File file = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view ends the walk for its whole subtree, so the texts of its children are
        // never printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field falls back to its hint, so empty inputs still show what they ask for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
