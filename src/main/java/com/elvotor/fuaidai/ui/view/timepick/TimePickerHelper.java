/*
 * Shows a date dialog starting at today, then, once a date is set, a 24-hour time dialog starting
 * at the current time, both with the given title. The TextView is written only after both are set;
 * cancelling either dialog leaves it unchanged.
 */
package com.elvotor.fuaidai.ui.view.timepick;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 选择日期和时间，结果以 "yyyy-MM-dd HH:mm" 写入 TextView
 */
public final class TimePickerHelper {

	public static void show(final Activity activity, final TextView textView, final String title) {
		Calendar now = Calendar.getInstance();
		DatePickerDialog dateDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, final int year, final int month, final int day) {
				// The current time is read when the date is confirmed, not when the date dialog
				// first opened.
				Calendar time = Calendar.getInstance();
				TimePickerDialog timeDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) {
						// DatePicker months start at 0, hence month + 1; month 0, day 5, hour 9
						// and minute 7 are written as 01-05 09:07 after the four-digit year.
						textView.setText(String.format("%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute));
					}
				}, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
				timeDialog.setTitle(title);
				timeDialog.show();
			}
		}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		dateDialog.setTitle(title);
		dateDialog.show();
	}
}
