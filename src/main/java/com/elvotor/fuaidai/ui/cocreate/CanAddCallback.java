/*
 * Handles the reply to the check that CocreateFragment's launch button sends before a user may
 * launch a cocreate activity. Every path first closes the fragment's loading dialog. A check value
 * of "1" opens LaunchCreateActivity. Any other value shows a prompt dialog whose cancel button
 * uses DismissListener and whose apply button uses ApplyClickListener, both holding that same
 * dialog. A server error shows its msg text, and network or parse failures show a load-failed
 * toast.
 */
package com.elvotor.fuaidai.ui.cocreate;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvotor.fuaidai.R;
import com.elvotor.fuaidai.ui.activity.cocreate.LaunchCreateActivity;
import com.elvotor.fuaidai.ui.activity.news.CommentsNewsActivity;
import com.elvotor.fuaidai.util.LoadingDialog;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import android.support.v4.app.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class CanAddCallback extends RequestCallBack {
	private CocreateFragment fragment;

	@Override
	public final void onFailure(HttpException error, String msg) {
		fragment.loader.dismissDialog(fragment.loadingDialog);
		ToastUtil.show(fragment.context, "数据加载失败");			
	};

	CanAddCallback(CocreateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(ResponseInfo response) {
		Logger.log(
				CommentsNewsActivity.class,
				new StringBuilder(CocreateFragment.TAG).append((String) response.a)
				.toString());

		// Dismissing before parsing means the spinner is gone whichever branch follows, including
		// the error toast.
		fragment.loader.dismissDialog(fragment.loadingDialog);	
		try {
			JSONObject json = new JSONObject((String) response.a);

			// As in the list callback, only a result held as the string "1" counts as success.
			if ("1".equals(json.get("result"))) {
				String check = json.getJSONObject("data").getString("check");
				if (check.equals("1")) {					
					Intent i=new Intent(fragment.context,LaunchCreateActivity.class);
					fragment.context.startActivity(i);		
				} else {		
					
					// The layout is inflated without a parent, so the LayoutParams passed to
					// setContentView below set its size: the width comes from getDialogWidth with
					// 0.8f, and the height is MATCH_PARENT.
					View view = LayoutInflater.from(fragment.context).inflate(R.layout.dialog_and_view, null);
					final Dialog isToApply = new Dialog(fragment.context, R.style.loading_dialog);
					isToApply.setCanceledOnTouchOutside(true);
					isToApply.setCancelable(true);
					isToApply.setContentView(view, new LinearLayout.LayoutParams(LoadingDialog.getDialogWidth(fragment.context, 0.8f), LinearLayout.LayoutParams.MATCH_PARENT));
					TextView textView = (TextView) view.findViewById(R.id.tv_dialog_title);
					Button button1 = (Button) view.findViewById(R.id.btn_dialog_first);
					Button button2 = (Button) view.findViewById(R.id.btn_dialog_second);
					TextView descView=(TextView)view.findViewById(R.id.tv_dialog_desc);
					descView.setTextColor(Color.parseColor("#E15653"));
					descView.setVisibility(View.VISIBLE);
					descView.setText("您还没有申请共创或者工作人员还在审核中");
					textView.setTextColor(Color.parseColor("#E15653"));
					textView.setText("提示");
					button1.setText("取消");
					button2.setText("申请");
					// Both listeners get the same Dialog instance, so either button can close it.
					button1.setOnClickListener(new DismissListener(fragment, isToApply));
					button2.setOnClickListener(new ApplyClickListener(fragment, isToApply));
					isToApply.show();
				}
			}else {
				String msgString = json.getJSONObject("error").getString("msg");
				ToastUtil.show(fragment.context, msgString);
			}
		} catch (JSONException e) {
			// On a JSONException the loading dialog is dismissed once more, and the same text as
			// onFailure is shown.
			fragment.loader.dismissDialog(fragment.loadingDialog);
			ToastUtil.show(fragment.context, "数据加载失败");
		}
	}
}
