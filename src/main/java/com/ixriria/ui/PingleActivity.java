/*
 * Comment compose screen for the article named by the wzid extra. onCreate restores the cached
 * weibo user id and name from preferences, maps each stored account's sname to its username, and
 * attaches PingleSendListener and PingleTextWatcher. When the activity resumes with a nonzero
 * shareTarget, doShare checks ApiUrls.baseUrl and fetches weibo user info over HTTP if it is not
 * cached, parsing the XML reply with PingleXmlHandler. It then sends the input through
 * ApiClient.sendComment and finishes.
 */
package com.ixriria.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixriria.R;
import com.ellavel.dao.ApiClient;
import com.utils.ApiUrls;
import com.utils.AppDbHelper;
import com.utils.HttpHelper;
import com.utils.NetworkUtils;
import com.utils.PreferenceStore;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class PingleActivity extends Activity {
	ImageView commitButton;
	EditText commentInput;
	TextView contentText;
	static String apiUrl = "http://news.example/api_v2.php";
	static String weiboApiUrl = "http://push.example/wb/api_v2.php";
	static String bindUrl = "http://push.example/wb/bind.php?act=bind&&cid=3&pid=YOUR_PID&cid=3";
	static String bindV2Url = "http://push.example/wb/bind_v2.php?pid=YOUR_PID&cid=3";
	static String rebindV2Url = "http://push.example/wb/bind_v2.php?pid=YOUR_PID&cid=3";

	int maxLength = 140;
	/**
	 * 0 means no share; doShare treats 1 as qq and 2 as sina, and onResume skips sharing while the
	 * value is 0.
	 */
	int shareTarget = 0;
	/**
	 * Empty means unknown; fetchWeiboUserInfo skips its request only when both id and name are
	 * non-empty.
	 */
	String userId = "";
	String userName = "";
	String wzId = "";
	String shareTag = "zhuanfa";
	TextView maxCountText = null;
	/**
	 * Keys are account snames and values are usernames, filled once in onCreate.
	 */
	Map accountNames = null;
	AppDbHelper dataManager = null;
	boolean sharing = false;
	String shareText = "";
	
	private void prepareViews() {
	}

	/**
	 * Sends uid from the set_user preference, the account sname and fixed act, pid and cid values,
	 * then copies the handler's userId and userName into the fields and preferences. A failed
	 * request or parse is printed and leaves both fields unchanged.
	 */
	private void fetchWeiboUserInfo(String sname) {

		if (!"".equals(userId) && !"".equals(userName)) {
			return;
		}
		Map params = new HashMap();
		params.put("uid", PreferenceStore.getStringPref("set_user"));
		params.put("sname", sname);
		params.put("act", "wb_user_info");
		params.put("pid", "YOUR_PID");
		params.put("cid", "3");
		// The response stream is closed when the block ends, whether parsing succeeds or throws.
		try (InputStream inputstream = HttpHelper.openStream(weiboApiUrl, params, null)) {
			SAXParserFactory saxparserfactory = SAXParserFactory.newInstance();
			PingleXmlHandler xmlHandler = new PingleXmlHandler(this);
			javax.xml.parsers.SAXParser saxparser = saxparserfactory.newSAXParser();
			XMLReader xmlreader = saxparser.getXMLReader();
			// the response comes over the network, so external entities are not resolved
			xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			xmlreader.setContentHandler(xmlHandler);
			xmlreader.parse(new InputSource(inputstream));
			userId = xmlHandler.userId;
			userName = xmlHandler.userName;
			PreferenceStore.putStringPref("userid", userId);
			PreferenceStore.putStringPref("name", userName);
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	
	final void doShare() {
		// Target 1 needs ApiUrls.baseUrl to be neither empty nor a single space; targets other
		// than 1 and 2 leave this false and send nothing.
		boolean loginState = false;
		switch (shareTarget) {
		case 1:
			if (!" ".equals(ApiUrls.baseUrl)
					&& !"".equals(ApiUrls.baseUrl)) {
				loginState = true;
			}
			break;
		case 2:
			// this condition never holds, so sina sharing always goes on
			if (" ".equals(ApiUrls.baseUrl)
					&& "".equals(ApiUrls.baseUrl)) {
				break;
			}
			loginState = true;
			break;
		}
		if (loginState) {
			if (shareTarget == 1) {
				fetchWeiboUserInfo("qq");
			} else if (shareTarget == 2) {
				fetchWeiboUserInfo("sina");
			}

			NetworkUtils.showToast("开始发送");
			// Concatenating with "" turns the input's Editable into a String; finish follows once
			// sendComment returns.
			ApiClient.sendComment("□Android客户端", wzId, commentInput.getText() + "");
			finish();
		}
	}

	public void fanhui(View v) {
		finish();
	}

	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The result is discarded; the call comes before any static preference read below.
		PreferenceStore.getInstance(this);
		super.onCreate(savedInstanceState);
		this.dataManager = AppDbHelper.getInstance();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pingle);
		userId = PreferenceStore.getStringPref("userid");
		userName = PreferenceStore.getStringPref("name");
		Bundle bd = this.getIntent().getExtras();
		if (bd != null) {
			wzId = bd.getString("wzid");
		}

		accountNames = new HashMap();
		// Both sina and qq entries are required: a missing one comes back null and its get throws.
		// MainActivity inserts defaults only when the whole map is null.
		Map<String, Map<String, String>> categoryMap = this.dataManager
				.loadWeiboMap();
		Map sinaAccount = categoryMap.get("sina");
		Map qqAccount = categoryMap.get("qq");
		accountNames.put((String) sinaAccount.get("sname"),
				(String) sinaAccount.get("username"));
		accountNames.put((String) qqAccount.get("sname"),
				(String) qqAccount.get("username"));

		maxCountText = (TextView) findViewById(R.id.text_max);
		commitButton = (ImageView) this.findViewById(R.id.wb_commit);
		contentText = (TextView) findViewById(R.id.wb_zhuanfa_content);
		commentInput = (EditText) findViewById(R.id.wb_zhuanfa_conmment);
		prepareViews();

		commitButton.setOnClickListener(new PingleSendListener(this));
		commentInput.addTextChangedListener(new PingleTextWatcher(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		if (shareTarget != 0) {
			doShare();
		}
		super.onResume();
	}
	
}
