package com.ellavel.weibo;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixriria.R;

/**
 * 监听输入框内容的变化
 * 
 */
class CommentTextWatcher implements TextWatcher {
    final WeibopinglunActivity commentActivity;

    private CharSequence lastText;
    private int selStart;
    private int selEnd;

    CommentTextWatcher(WeibopinglunActivity commentActivity) {
        this.commentActivity = commentActivity;
    }

	@Override
	public void afterTextChanged(Editable s) {

		// Shown count is remain / 2, truncated: remain 1 or -1 both display 0.
		int remain = commentActivity.maxLength - WeibopinglunActivity.countLength(commentActivity.commentEdit
				.getText().toString());
		commentActivity.countText.setText(remain / 2 + "");
		// Red is set only when the shown count is exactly 0; no branch here sets any other colour.
		if (remain / 2 == 0) {
			commentActivity.countText.setTextColor(commentActivity.getResources().getColor(
					R.color.red));
		}

		/** 得到光标开始和结束位置 ,超过最大数后记录刚开始输入处的光标位置 */
		selStart = commentActivity.commentEdit.getSelectionStart();
		selEnd = commentActivity.commentEdit.getSelectionEnd();

		// Trimming happens only when length reaches maxLength and remain is 0 or -1.
		if (WeibopinglunActivity.countLength(commentActivity.commentEdit.getText().toString()) < commentActivity.maxLength
				|| remain / 2 < 0)
			return;

		else {

			s.delete(selStart - 1, selEnd);
			int tempSelection = selEnd;
			commentActivity.commentEdit.setText(s);
			commentActivity.commentEdit.setSelection(tempSelection);// 恢复光标位置
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}

}
