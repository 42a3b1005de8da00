/*
 * Holds the money and description text views of one charge grid cell.
 */
package com.elvotor.fuaidai.ui.activity.mine;

import android.widget.TextView;

final class ChargeViewHolder {

	TextView moneyView;
	TextView descView;

	ChargeViewHolder(ChargeGridAdapter chargeGridAdapter) {
	}
}
