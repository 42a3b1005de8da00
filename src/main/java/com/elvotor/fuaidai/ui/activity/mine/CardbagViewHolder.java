/*
 * Holds a card-bag row's three text views so recycled rows skip the lookups.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.widget.TextView;

/**
 * 视图持有者
 */
final class CardbagViewHolder {
    TextView countView;
    TextView titleView;
    TextView priceView;

    CardbagViewHolder(CardbagAdapter adapter) {}
}
