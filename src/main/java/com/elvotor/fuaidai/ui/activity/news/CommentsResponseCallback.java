/*
 * Turns the server reply to a comment-list request into CommentItem rows on CommentsNewsActivity
 * and reports the outcome through the activity's handler. A non-empty comment array appends every
 * row, then sends 294. An empty array is handled here by closing the dialog, showing a toast and
 * stepping page back. A result other than "1" forwards the error message as 295, and HTTP failure
 * or malformed JSON sends 296.
 */
package com.elvotor.fuaidai.ui.activity.news;

import android.os.Message;
import android.support.v4.app.ToastUtil;

import com.elvotor.fuaidai.bean.CommentItem;
import com.elvotor.fuaidai.util.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentsResponseCallback extends RequestCallBack {
	
	private CommentsNewsActivity activity;
	
	CommentsResponseCallback(CommentsNewsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		Logger.log(CommentsNewsActivity.class, CommentsNewsActivity.TAG+ error.getExceptionCode() +msg);
		activity.handler.sendEmptyMessage(296);
	}


	@Override
	public final void onSuccess(ResponseInfo response) {
		Logger.log(CommentsNewsActivity.class, CommentsNewsActivity.TAG+(String)response.a);
		try {
			JSONObject json = new JSONObject((String)response.a);
			Object result = json.get("result");
			// result must be the string "1"; a numeric 1 from the JSON is an Integer, is not
			// equal, and takes the error branch.
			if("1".equals(result))
			{
				
				JSONObject data = json.getJSONObject("data");
				JSONArray commentsList = data.getJSONArray("comment");
				
				if(commentsList.length()>0)
				{
					for(int i=0; i<commentsList.length(); i++)
					{
						JSONObject comment = commentsList.getJSONObject(i);
						CommentItem item = new CommentItem();
						// Each getString throws JSONException when its key is missing, which lands
						// in the catch and sends a 296 message.
						item.setContent(comment.getString("content"));
						item.setDatetime(comment.getString("datetime"));
						item.setName(comment.getString("name"));
						item.setUid(comment.getString("uid"));
						item.setAvatar(comment.getString("avatar"));
						
						activity.comments.add(item);
					}
					
					activity.handler.sendEmptyMessage(294);
							
				}else
				{
					if(activity.listView.o())
					{
						activity.listView.p();
					}
					if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
					{
						activity.loadingDialog.dismiss();
						activity.loadingDialog = null;
					}
					ToastUtil.show(activity, "没有更多数据了");
					// the page that had nothing is asked for again next time
					if (activity.page > 1)
						activity.page--;
				}
				
			}else
			{
				// The error object's msg travels as obj, and the handler casts it to String for
				// the toast.
				JSONObject jsonError = json.getJSONObject("error");
				Message msg = Message.obtain();
				msg.obj = jsonError.get("msg");
				msg.what = 295;
				activity.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(296);
		}
	}
}
