/*
 * Keeps the comment input within activity.maxLength. After each change it shows the number of
 * characters left in maxCountText. When the text is over the limit, it deletes the character
 * before the cursor and restores the cursor position.
 */
package com.ixriria.ui;

import android.text.Editable;
import android.text.TextWatcher;

class PingleTextWatcher implements TextWatcher {
	
	final PingleActivity activity;
	
	private CharSequence previousText;
	private int selectionStart;
	private int selectionEnd;
	
	PingleTextWatcher(PingleActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 判断文字提示
		int count = activity.maxLength - s.length();
		activity.maxCountText.setText(count + "");
		// 变更后文本
		selectionStart = activity.commentInput.getSelectionStart();
		selectionEnd = activity.commentInput.getSelectionEnd();

		if (previousText.length() > activity.maxLength) {
			// 取消先前的缓存输入
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			activity.commentInput.setText(s);
			activity.commentInput.setSelection(tempSelection);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// onTextChanged runs before afterTextChanged, so previousText already holds the changed
		// text when the limit is checked.
		previousText = s;
	}

};
