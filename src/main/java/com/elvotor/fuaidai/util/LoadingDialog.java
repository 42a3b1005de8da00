/*
 * Builds a loading dialog from the loading_dialog layout, style and animation resources. Static
 * helpers size a dialog by screen width and close one. createLoadingDialog only builds the dialog;
 * the caller shows it and later passes it to dismissDialog.
 */
package com.elvotor.fuaidai.util;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvotor.fuaidai.R;

public final class LoadingDialog {

 private Context context;

 public LoadingDialog(Context context) {
  this.context = context;
 }

 /**
  * The animation is started on the image before the dialog exists, and the dialog is returned
  * unshown.
  */
 public Dialog createLoadingDialog(String str) {

  View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null); // 得到加载view
  ImageView imgLoadingDialog = (ImageView) view.findViewById(R.id.loading_dialog_img); // 加载动画
  TextView tvLoadingDialog = (TextView) view.findViewById(R.id.loading_dialog_text); // 提示文字
  // 加载动画
  Animation loadingDialogAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_dialog_animation);
  // 使用ImageView显示动画
  imgLoadingDialog.startAnimation(loadingDialogAnimation);
  tvLoadingDialog.setText(str); // 设置提示内容
  Dialog loadingDialog = new Dialog(context, R.style.loading_dialog); // 创建自定义样式dialog
  loadingDialog.setCanceledOnTouchOutside(false);// 点击外面不能让dialog消失
  // Cancelable stays true, so the back key can still close the dialog even though outside touches
  // cannot.
  loadingDialog.setCancelable(true);
  // The view is given MATCH_PARENT in both directions, so the visible size depends on the window
  // that R.style.loading_dialog provides.
  loadingDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)); // 设置布局
  return loadingDialog;
 }

 // 获取当前屏幕宽度的 percent（如 0.8）
 public static int getDialogWidth(Context context, float percent) {
  // The share percent of the current display width in pixels. For example, a width of 1080 at
  // 0.8 gives 864.
  DisplayMetrics dm = context.getResources().getDisplayMetrics();
  // The cast truncates toward zero, e.g. a width of 1000 at 0.333 gives 333.
  return (int) ((dm.widthPixels) * percent);
 }

 // 关闭dialog
 public static void dismissDialog(Dialog dialog) {
  // A null dialog is ignored, so this can be called before any dialog was created; otherwise
  // dismiss and then cancel run on the same dialog.
  if (dialog != null) {
   dialog.dismiss();
   dialog.cancel();
  }
 }
}
