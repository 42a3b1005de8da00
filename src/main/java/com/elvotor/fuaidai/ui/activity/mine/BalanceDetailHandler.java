/*
 * Applies results for the balance detail list on activity.handler. The listView it checks and the
 * initAdapter it calls both belong to BalanceDetailActivity.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.os.Handler;
import android.os.Message;

import android.support.v4.app.ToastUtil;

/**
 * 306 rebuilds the adapter, while 305 and 304 pass error text to ToastUtil.show. Each ends any running
 * pull-to-refresh.
 */
final class BalanceDetailHandler extends Handler {
    private BalanceDetailActivity activity;

    BalanceDetailHandler(BalanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
      switch (msg.what) {
        case 305:
          String err = (String) msg.obj;
          ToastUtil.show(activity.getBaseContext(), err);
          // Checking isRefreshing first means onRefreshComplete is called only while a pull is in
          // progress. A load started without a pull leaves the list's refresh state untouched.
          if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
          }
          break;
        case 304:
          ToastUtil.show(activity.getBaseContext(), "数据加载失败");
          if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
          }
          break;
        case 306:
          // Code 306 carries no payload, so initAdapter must work from state the activity already
          // holds.
          activity.initAdapter();
          if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
          }
          break;
      }
    }
}
