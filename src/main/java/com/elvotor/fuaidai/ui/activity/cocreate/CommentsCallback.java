/*
 * Parses one page of comments for the comments screen, appends them to activity.comments and
 * signals the result. A non-empty comment array posts 294 once every entry is added. A missing or
 * empty array posts nothing: it does the cleanup here directly, calling listView.p() when
 * listView.o() is true, dismissing the loading dialog and showing a no-more-data toast. A server
 * error posts its msg as 295, and a network or JSON failure posts 296.
 */
package com.elvotor.fuaidai.ui.activity.cocreate;

import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.bean.CommentBean;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentsCallback extends RequestCallBack {
	private CommentsCocreateActivity activity;

	CommentsCallback(CommentsCocreateActivity paramCommentsCocreateActivity) {
		this.activity = paramCommentsCocreateActivity;
	}

	public final void onFailure(HttpException paramHttpError, String paramString) {
		StringBuilder local1 = new StringBuilder(String.valueOf(
				CommentsCocreateActivity.TAG));
		String str = local1.append(paramHttpError.getExceptionCode()).append(paramString).toString();
		Logger.log(this.activity, str);
		activity.handler.sendEmptyMessage(296);
	}

	public final void onSuccess(ResponseInfo paramHttpResponse) {
		StringBuilder localStringBuilder = new StringBuilder(String.valueOf(
				CommentsCocreateActivity.TAG));
		String str1 = (String) paramHttpResponse.a;
		String str2 = localStringBuilder.append(str1).toString();
		Logger.log(activity, str2);
		try {
			JSONObject localJSONObject1 = new JSONObject(
					(String) paramHttpResponse.a);
			if ("1".equals(localJSONObject1.get("result"))) {
				JSONObject commentsJO1 = localJSONObject1
						.getJSONObject("data");
				// The test looks for the text "comment" anywhere in the serialized data, not for
				// the key. If the text appears but the key does not, getJSONArray throws and 296
				// is posted.
				if (commentsJO1.toString().contains("comment")) {
					JSONArray localJSONArray = commentsJO1
							.getJSONArray("comment");
					// With an empty array the loop is skipped and control falls to the
					// no-more-data steps below.
					if (localJSONArray.length() > 0)
						for (int i = 0;; i++) {
							// The exit test sits inside the body, so 294 is posted and the method
							// returns only after the last comment has been added.
							if (i >= localJSONArray.length()) {
								activity.handler.sendEmptyMessage(294);
								return;
							}
							JSONObject commentsJO2 = localJSONArray
									.getJSONObject(i);
							CommentBean comment = new CommentBean();
							// All six keys are required; a missing one throws from getString,
							// leaving the comments added so far in the list while 296 is posted.
							comment.setUid(commentsJO2.getString("uid"));
							comment.setCommentId(commentsJO2.getString("commentid"));
							comment.setName(commentsJO2.getString("name"));
							comment.setContent(commentsJO2.getString("content"));
							comment.setScore(commentsJO2.getString("score"));
							comment.setDatetime(commentsJO2.getString("datetime"));
							activity.comments.add(comment);
						}
					// No handler message is posted on this path, so it repeats the handler's
					// cleanup itself.
					if (activity.listView.o()) {
						activity.listView.p();
					}
					CommentsCocreateActivity.dismissLoadingDialog(activity);
					ToastUtil.show(activity, "没有更多数据了");
				} else {
					if (activity.listView.o()) {
						activity.listView.p();
					}
					CommentsCocreateActivity.dismissLoadingDialog(activity);
					ToastUtil.show(activity, "没有更多数据了");
				}

			} else {
				JSONObject errorJO = localJSONObject1.getJSONObject("error");
				Message localMessage = Message.obtain();
				localMessage.obj = errorJO.get("msg");
				// In the comments handler 295 is the server-error code, which differs from its
				// meaning in the detail handler.
				localMessage.what = 295;
				activity.handler.sendMessage(localMessage);
				return;
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			activity.handler.sendEmptyMessage(296);
		}
	}
}
