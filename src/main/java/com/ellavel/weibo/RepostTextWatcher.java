package com.ellavel.weibo;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixriria.R;

/**
 * 监听输入框内容的变化
 * 
 */
class RepostTextWatcher implements TextWatcher {
    final WeiboZhuanfaActivity repostActivity;

    private CharSequence lastText;
    private int selStart;
    private int selEnd;

    RepostTextWatcher(WeiboZhuanfaActivity repostActivity) {
        this.repostActivity = repostActivity;
    }

	@Override
	public void afterTextChanged(Editable s) {
		// Displayed count is remain / 2 with truncation toward zero: maxLength 280 and length 10
		// give 270, shown as 135; remain 1 or -1 both show 0.
		int remain = repostActivity.maxLength - WeiboZhuanfaActivity.countLength(repostActivity.commentEdit
				.getText().toString());
		repostActivity.countText.setText(remain / 2 + "");
		if (remain / 2 <= 0) {
			repostActivity.countText.setTextColor(repostActivity.getResources().getColor(
					R.color.red));
		} else {
			repostActivity.countText.setTextColor(repostActivity.getResources().getColor(
					R.color.black));
		}

		/** 得到光标开始和结束位置 ,超过最大数后记录刚开始输入处的光标位置 */
		selStart = repostActivity.commentEdit.getSelectionStart();
		selEnd = repostActivity.commentEdit.getSelectionEnd();

		// Trimming runs only when length reaches maxLength and remain is 0 or -1; further overflow
		// is left for the send check. With the cursor at the start there is nothing before it to
		// trim, as after deleting the start of a too long text.
		if (WeiboZhuanfaActivity.countLength(repostActivity.commentEdit.getText().toString()) < repostActivity.maxLength
				|| remain / 2 < 0 || selStart == 0)
			return;

		else {

			// Removes from the character before the cursor up to the selection end.
			s.delete(selStart - 1, selEnd);

			int tempSelection = selEnd;
			repostActivity.commentEdit.setText(s);
			repostActivity.commentEdit.setSelection(tempSelection);// 恢复光标位置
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
