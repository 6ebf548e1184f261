package com.ellavel.weibo;

import android.text.Editable;
import android.text.Selection;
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
		// Red when the shown count is exactly 0, black otherwise.
		if (remain / 2 == 0) {
			commentActivity.countText.setTextColor(commentActivity.getResources().getColor(
					R.color.red));
		} else {
			commentActivity.countText.setTextColor(commentActivity.getResources().getColor(
					R.color.black));
		}

		/** 得到光标开始和结束位置 ,超过最大数后记录刚开始输入处的光标位置 */
		selStart = commentActivity.commentEdit.getSelectionStart();
		selEnd = commentActivity.commentEdit.getSelectionEnd();

		// Trimming happens whenever length reaches maxLength; the delete below calls this again,
		// so a paste further over the limit is trimmed one character at a time.
		if (WeibopinglunActivity.countLength(commentActivity.commentEdit.getText().toString()) < commentActivity.maxLength)
			return;

		else {

			s.delete(selStart - 1, selEnd);
			// s keeps its cursor through the deletes, whatever the calls they make leave in selEnd.
			int tempSelection = Selection.getSelectionEnd(s);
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
