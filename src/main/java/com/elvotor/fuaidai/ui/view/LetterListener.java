/*
 * Called by MyLetterListView with the label under the finger, once per change of label.
 */
package com.elvotor.fuaidai.ui.view;

/**
 * 字母索引栏的回调：报告按到的字母
 */
public interface LetterListener {
	void onLetterChanged(String letter);
}
