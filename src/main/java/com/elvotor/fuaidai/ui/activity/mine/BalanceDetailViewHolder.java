/*
 * Holds the four text views of a balance row so the adapter can bind recycled rows without looking
 * them up again.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.widget.TextView;

/**
 * 视图持有者 用于 绑定控件
 */
final class BalanceDetailViewHolder {
    TextView descView;
    TextView moneyView;
    TextView timeView;
    TextView balanceView;

    BalanceDetailViewHolder(BalanceDetailAdapter adapter) {}
}
