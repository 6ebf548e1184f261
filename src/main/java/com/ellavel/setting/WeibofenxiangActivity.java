/*
 * Lets the user post an article's text, with an optional picture, to the service named by the
 * "sname" extra. onCreate reads the intent extras, may request share text from WeiboApi, and fills
 * the text box. The share button runs bindAccount, which posts when AppDbHelper marks the service
 * bound and otherwise opens WeiboBangdingActivity on the bind page. Results come back through
 * messageHandler, and onResume refreshes the bound name shown.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixriria.R;
import com.ellavel.entity.webinfo;
import com.ellavel.weibo.WeiboApi;
import com.utils.ActionCallback;
import com.utils.AppDbHelper;
import com.utils.NetworkUtils;
import com.utils.PreferenceStore;

public class WeibofenxiangActivity extends Activity implements ActionCallback {

	// 分享按钮
	private ImageView shareImage;
	// 微博注册按钮
	private Button registButton;

	// 微博分享时候的url
	private String shareUrl;
	// 微博分享的头部文字
	private TextView shareTitle;
	// 微博分享时候绑定的文字信息
	private TextView bindText;
	// 微博分享时候还没有绑定的话显示的文本信息
	private TextView zcText;
	// 绑定微博的url
	String bindUrl = "http://push.newsapp.example/wb/bind_v2.php?pid=10054&cid=3";
	// 如果没有注册的话转到的注册微博的网页
	private String regUrl = "http://weibo.cn/dpool/ttt/h5/reg.php?wm=4068&act=card";
	// 分享时的缩短url
	private String shortUrl;
	// Loading 界面
	View loadingView = null;
	// 微博分享的路径
	private String shortId;
	// 获取文章是的id号
	private String articleId;
	// 微博的名字
	String snsName;
	// 数据库辅助类
	private AppDbHelper bindManager;
	// 编辑微博的
	EditText commentInput;
	// 文章的题目和评论
	String title, comment;
	// 点击事件
	private View.OnClickListener clickListener = new WeibofenxiangClickListener(
			this);
	// 返回数据的handler
	Handler messageHandler = new WeibofenxiangHandler(this);
	// loding文字显示
	TextView loadText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aritcle_share);
		bindManager = AppDbHelper.getInstance();
		// String.valueOf turns a missing extra into the text "null", so these fields are never
		// null; this is why bindAccount checks shareUrl against "null".
		shortId = String.valueOf(getIntent().getStringExtra("shortID"));
		articleId = String.valueOf(getIntent().getStringExtra("aid"));
		snsName = String.valueOf(getIntent().getStringExtra("sname"));
		comment = String.valueOf(getIntent().getStringExtra("comment"));
		title = String.valueOf(getIntent().getStringExtra("title"));
		shareUrl = String.valueOf(getIntent().getStringExtra("shareURL"));
		findViews();
		// Only a shortID of exactly one space starts this request for the article id; the loading
		// view stays up until a messageHandler code hides it.
		if (shortId.equals(" ")) {
			try {
				loadText.setText(getResources().getString(
						R.string.weibo_shareload));
				loadingView.setVisibility(View.VISIBLE);
				WeiboApi.sendAppStat(articleId, messageHandler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// initShare runs at once, even while the request is pending, so the box first shows
		// shortId or the cut comment.
		initShare("");
		bindClickListeners();
	}

	/**
	 * Must run before initShare and bindClickListeners, which use these views without null checks.
	 */
	public void findViews() {
		shareImage = (ImageView) findViewById(R.id.content_share);
		registButton = (Button) findViewById(R.id.content_regist);
		shareTitle = (TextView) findViewById(R.id.wb_share_title);
		bindText = (TextView) findViewById(R.id.wb_bind_text);
		zcText = (TextView) findViewById(R.id.weibo_zc_t);
		loadText = (TextView) findViewById(R.id.load_text);
		loadingView = findViewById(R.id.loading);
		commentInput = (EditText) findViewById(R.id.wb_zhuanfa_conmment);
	}

	/**
	 * 分享微博的初始化
	 */
	public void initShare(String url) {
		// For "sina" the box starts with shortId; for other services it starts with the comment
		// cut to 50 chars plus "...", so a 120-char comment shows as 53 chars.
		if ("sina".equals(snsName)) {
			commentInput.setText(shortId);
		} else {
			if (comment != null && comment.length() > 50)
				comment = comment.substring(0, 50) + "...";
			commentInput.setText(comment);
		}
		shareImage.setOnClickListener(clickListener);
		registButton.setOnClickListener(clickListener);
		// Any name other than the four tested takes the last branch; "163" and "sohu" keep the
		// layout's title.
		if (snsName.equals("sina")) {
			zcText.setText(R.string.weibo_sina_zc_t);
			shareTitle.setText("分享到新浪微博");
		} else if (snsName.equals("qq")) {
			registButton.setVisibility(View.INVISIBLE);
			zcText.setVisibility(View.INVISIBLE);
			shareTitle.setText("分享到腾讯微博");
		} else if (snsName.equals("163")) {
			zcText.setText(R.string.weibo_163_zc_t);
		} else if (snsName.equals("sohu")) {
			zcText.setText(R.string.weibo_sohu_zc_t);
		} else {
			registButton.setVisibility(View.INVISIBLE);
			shareTitle.setText("分享到人人网");
			zcText.setVisibility(View.INVISIBLE);
		}
	}

	public void bindClickListeners() {
		loadingView.setOnClickListener(new WeibofenxiangEmptyListener(this));
	}

	/**
	 * 刷新绑定文字
	 */
	public void refreshBindText() {
		webinfo webInfo = bindManager.getWebInfo(snsName);
		// The bound name shows only when the stored mark is the string "true", the value
		// WeiboBangdingWebViewClient passes to updateWeiboMark on binding.
		if ("true".equals(webInfo.mark)) {
			bindText.setText(webInfo.username);
		} else {
			bindText.setText(R.string.weibo_bind_text_false);
		}
	}

	private boolean ready = true;

	@Override
	public void onAction() {

	}

	/**
	 * 关闭当前界面
	 * 
	 * @param v
	 */
	public void myFinish(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// Running on each resume updates the label after the user returns from the bind screen.
		refreshBindText();
		super.onResume();
	}

	/**
	 * Opens WeiboBangdingActivity on the register page with the stored user id; the address names
	 * "sina", while the "sname" extra carries snsName.
	 */
	final void openRegist() {
		loadingView.setVisibility(View.GONE);
		Intent intent = new Intent();
		intent.putExtra("url", regUrl + "&uid="
				+ PreferenceStore.getStringPref("set_user") + "&sname=sina");
		intent.putExtra("sname", snsName);
		intent.setClass(this, WeiboBangdingActivity.class);
		startActivity(intent);
	}

	final void bindAccount() {
		// Without a network only a toast shows; with one, a marked service posts at once and an
		// unmarked one goes to the bind page.
		if (NetworkUtils.isNetworkAvailable(this)) {
			if (bindManager.isMarked(snsName)) {
				loadingView.setVisibility(View.VISIBLE);
				// 只在本次分享中加上域名前缀，重复分享时不会叠加
				String pictureUrl = ("null").equals(shareUrl) ? null
						: "http://content.newsapp.example" + shareUrl;
				if (snsName.equals("renren")) {
					// A text without a link shares no link.
					shortUrl = shortId.indexOf("http://") < 0 ? "" : shortId.substring(shortId
							.indexOf("http://"));
					try {
						// Only "renren" also sends the title and a separate link.
						WeiboApi.share(snsName, commentInput.getText()
								.toString(), pictureUrl, shortUrl, title,
								messageHandler);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						WeiboApi.shareWithPicture(snsName, commentInput
								.getText().toString(), pictureUrl, messageHandler);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// This is the same bind address that WeibofenxiangHandler builds for code 10001.
				Intent intent = new Intent();
				intent.putExtra("url",
						bindUrl + "&uid="
								+ PreferenceStore.getStringPref("set_user")
								+ "&sname=" + snsName);
				intent.putExtra("sname", snsName);
				intent.setClass(this, WeiboBangdingActivity.class);
				startActivity(intent);
			}
		} else {
			NetworkUtils.showToast(R.string.network_error);
		}
	}

}
