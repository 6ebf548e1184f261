/*
 * Comment editor sharing the wb_pinglun layout. initViews sets the comment title image and text,
 * onCreate stores the "sid" extra, and bindListeners attaches the Comment* listeners and the text
 * watcher. onAction is empty. The static counters are the same as the repost screen's, counting
 * each non-ASCII char twice.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixriria.R;
import com.utils.ActionCallback;

public class WeibopinglunActivity extends Activity implements ActionCallback {
	EditText commentEdit;
	TextView countText;
	ImageView checkBox;
	private ImageView commitButton;
	private ImageView backButton;
	private TextView titleText;
	private ImageView titleImage;
	/**
	 * Measured in countLength units, where each non-ASCII char counts 2, so 280 equals 140 wide
	 * characters.
	 */
	int maxLength = 280;// 评论内容的最大字数.
	String sid;
	View loadingView;

	public void initViews() {
		backButton = (ImageView) findViewById(R.id.pinglun_fanhui);
		commitButton = (ImageView) findViewById(R.id.wb_commit);
		checkBox = (ImageView) findViewById(R.id.wb_checkbox);
		commentEdit = (EditText) findViewById(R.id.wb_pinglun_conmment);
		countText = (TextView) findViewById(R.id.wb_pinglun_zishu);
		titleImage = (ImageView) findViewById(R.id.wb_zf_title_image);
		titleImage.setBackgroundResource(R.drawable.second_title_wbpl);
		titleText = (TextView) findViewById(R.id.wb_pinglun_marktext);
		titleText.setText(R.string.weibo_send_zhuanfa);
		loadingView = findViewById(R.id.loading);
	}

	@Override
	public void onAction() {
	}

	// 计算字数.
	public static int countMultiByte(String str) {
		// sum存放中文个数
		int sum = 0;
		char[] keyChars = str.toCharArray();
		for (int i = 0; i < keyChars.length; i++) {
			// The byte cast keeps only the low 8 bits and sign-extends back, so any char above
			// 127, not only Chinese ones, fails the comparison.
			char c = (char) (byte) keyChars[i];
			if (c != keyChars[i]) { // 若转换前后的数字不相等，则说明该字节为中文的其中一个字节。
				sum++;
			}
		}
		return sum;
	}

	public static int countLength(String str) {
		if (str == null || "".equals(str)) {
			return 0;
		}
		int sum = countMultiByte(str);
		// Example: "好a" gives 1 + 2 = 3.
		sum += str.length();
		return sum;
	}

	public void bindListeners() {
		checkBox.setOnClickListener(new CommentToggleListener(this));
		commitButton.setOnClickListener(new CommentSendListener(this));
		backButton.setOnClickListener(new CommentCloseListener(this));
		loadingView.setOnClickListener(new CommentEmptyListener(this));
		commentEdit.addTextChangedListener(new CommentTextWatcher(this));
	}

	Handler handler = new CommentHandler(this);
	
	String bindUrl ="http://push.cms.example/wb/bind_v2.php?pid=10054&cid=3";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wb_pinglun);
		initViews();
		Intent intent = getIntent();
		// A missing "sid" extra becomes the string "null" here rather than null.
		sid = intent.getStringExtra("sid")+ "";
		bindListeners();
	}
}
