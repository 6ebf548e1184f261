/*
 * Repost editor. onCreate inflates wb_pinglun, sets the repost title, copies the "text" extra into
 * the edit box and shows how many characters remain. It then binds listeners for the checkbox,
 * back, send, text changes and the loading overlay. Lengths are counted in half units by
 * countLength and checked against maxLength.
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
import android.widget.Toast;

import com.ixriria.R;
import com.utils.AppDbHelper;

public class WeiboZhuanfaActivity extends Activity {

	EditText commentEdit;
	TextView countText;
	private ImageView commitButton;
	private ImageView backButton;
	private TextView titleText;
	private ImageView titleImage;
	ImageView checkBox;
	private AppDbHelper weiboManager;
	View loadingView;
	private ImageView titleImage2;

	/**
	 * The budget is in half units: ASCII characters cost 1 and others cost 2, so 280 allows 140
	 * wide characters.
	 */
	int maxLength = 280;// 评论内容的最大字数.

	public void initViews() {
		commitButton = (ImageView) findViewById(R.id.wb_commit);
		backButton = (ImageView) findViewById(R.id.pinglun_fanhui);
		commentEdit = (EditText) findViewById(R.id.wb_pinglun_conmment);
		countText = (TextView) findViewById(R.id.wb_pinglun_zishu);
		titleImage = (ImageView) findViewById(R.id.wb_zf_title_image);
		titleImage2 = (ImageView) findViewById(R.id.wb_zf_title_image);
		titleText = (TextView) findViewById(R.id.wb_pinglun_marktext);
		checkBox = (ImageView) findViewById(R.id.wb_checkbox);
		loadingView = findViewById(R.id.loading);
		titleImage.setBackgroundResource(R.drawable.second_title_wbzf);
		titleText.setText(R.string.weibo_send_pinglun);
	}

	public static int countMultiByte(String str) {
		int sum = 0;
		char[] keyChars = str.toCharArray();
		for (int i = 0; i < keyChars.length; i++) {
			// Narrowing to byte and widening back returns the same char only for values 0 to 127.
			// So 'a' (97) survives, while '中' changes and is counted.
			char c = (char) (byte) (keyChars[i]);
			if (c != keyChars[i]) {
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
		// Example: "转发ab" has 2 non-ASCII chars plus a length of 4, giving 6.
		sum += str.length();
		return sum;
	}

	Handler handler = new RepostHandler(this);
	String sid;
	private String text;
	String bindUrl="http://push.cms.example/wb/bind_v2.php?pid=10054&cid=3";
	

	public void bindListeners() {
		checkBox.setOnClickListener(new ToggleClickListener(this));
		backButton.setOnClickListener(new CloseClickListener(this));
		commitButton.setOnClickListener(new SendRepostListener(this));
		commentEdit.addTextChangedListener(new RepostTextWatcher(this));
		loadingView.setOnClickListener(new EmptyClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wb_pinglun);
		initViews();
		Intent intent = getIntent();
		// Appending "" turns a missing extra into the text "null".
		sid = intent.getStringExtra("sid") + "";
		text = intent.getStringExtra("text");
		commentEdit.setText(text);
		int length = maxLength - countLength(commentEdit.getText().toString());
		// The shown count is the remaining half units halved with integer division: 6 used leaves
		// 274, shown as 137.
		countText.setText((length / 2) + "");
		// When the remaining value is 1 or less, the halved value is at most 0 and a warning toast
		// appears.
		if (length / 2 <= 0) {
			Toast.makeText(WeiboZhuanfaActivity.this, "字数过多,请编辑后再转发……",
					1000).show();
		}

		weiboManager = AppDbHelper
				.getInstance();
		bindListeners();
	}

}
