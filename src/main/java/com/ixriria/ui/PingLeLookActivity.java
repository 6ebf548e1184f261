/*
 * Comment list screen for one article: onCreate reads the wzid and count extras, shows the count,
 * and starts PingLeLookLoadThread with this activity, whose PingLeLookHandler already exists from
 * construction.
 */
package com.ixriria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixriria.R;
import com.ixriria.list.CommentAdapter;

import java.util.List;

public class PingLeLookActivity extends Activity {

	ListView contentList = null;
	List items = null;
	String wzId;
	LinearLayout commentLayout = null;
	TextView commentCount;
	CommentAdapter commentAdapter;
	View noDataView = null;
	/**
	 * Built at field initialisation, so it exists before fetchData starts the load thread.
	 */
	Handler handler = new PingLeLookHandler(this);

	public void initViews() {
		this.contentList = (ListView) this.findViewById(R.id.abreast_content);
		noDataView = this.findViewById(R.id.nodata);
		Intent intent = this.getIntent();
		// getStringExtra returns null when wzid is absent.
		wzId = intent.getStringExtra("wzid");
		commentLayout = (LinearLayout) findViewById(R.id.widget45);
		commentCount = (TextView) findViewById(R.id.pinglun_count);
		commentCount.setText(intent.getStringExtra("count"));
	}

	public void onFetched() {

	}

	public void fetchData() {
		new PingLeLookLoadThread(this).start();
	}

	public void changview(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Each call starts another thread; an earlier one that is still running is not stopped.
	 */
	public void reload() {
		fetchData();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinglelook);
		initViews();
		fetchData();
		// Runs right after the thread starts, not after data arrives.
		onFetched();
	}

}
