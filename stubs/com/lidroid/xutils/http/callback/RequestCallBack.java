// Stand-in for the app's HTTP library (xUtils 2): the request callback. Both methods are called on
// the main thread: onFailure when the request failed, onSuccess otherwise.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * xUtils' version also has onStart and onLoading.
 */
public abstract class RequestCallBack {
    public abstract void onFailure(HttpException error, String msg);

    public abstract void onSuccess(ResponseInfo response);
}
