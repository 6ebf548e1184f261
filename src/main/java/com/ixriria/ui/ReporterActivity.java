/*
 * Tip submission screen with name, phone, comments and an optional photo. The photo comes back
 * through onActivityResult, from a content Uri for request 1 or from a file path stored in the
 * image preference for request 2, and ends up in selectedBitmap via showImage. The title's right
 * button shows the loading layout and starts ReporterPostThread; ReporterHandler is created with
 * the activity. onCreate fetches a user id through ApiClient when set_user is empty.
 */
package com.ixriria.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixriria.R;
import com.ellavel.dao.ApiClient;
import com.utils.ActionCallback;
import com.utils.PreferenceStore;

public class ReporterActivity extends Activity implements OnClickListener,
		ActionCallback {
	/**
	 * A null bitmap, as from a failed decode, is stored as is and clears the view.
	 */
	public void showImage(Bitmap bitmap) {
		selectedBitmap = bitmap;
		imageView.setImageBitmap(bitmap);
	}

	Context context = this;
	EditText nameInput;
	EditText phoneInput;
	EditText commentsInput;
	ImageView imageView;
	Bitmap selectedBitmap;
	String userId = "";
	LinearLayout loadingLayout;
	private OnClickListener imageClickListener = new ReporterPhotoClickListener(
			this);
	String resultText = "";

	Handler handler = new ReporterHandler(this);

	private void bindClickListeners() {
		ImageView leftBtn = (ImageView) this
				.findViewById(R.id.common_title_left_btn);
		leftBtn.setOnClickListener(this);
		ImageView shareBtn = (ImageView) findViewById(R.id.common_title_right_btn);
		shareBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_left_btn:
			this.finish();
			break;
		case R.id.common_title_right_btn:
			submitReport();
		}

	}

	private void submitReport() {
		this.loadingLayout.setVisibility(View.VISIBLE);
		new ReporterPostThread(this).start();
	}

	public void initViews() {
		imageView = (ImageView) findViewById(R.id.baoliao_image);
		commentsInput = (EditText) findViewById(R.id.baoliao_comments);
		nameInput = (EditText) findViewById(R.id.baoliao_name_text);
		phoneInput = (EditText) findViewById(R.id.baoliao_phone_text);
		imageView.setOnClickListener(imageClickListener);
		loadingLayout = (LinearLayout) this.findViewById(R.id.loading);
	}

	@Override
	public void onAction() {
	}

	/**
	 * Static, so the last decoded path is shared by all instances.
	 */
	static String imageFilePath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		PreferenceStore.getInstance(this);
		// The data is read without checks; a null intent or a failed load is caught and printed,
		// leaving the previous bitmap in place.
		if (requestCode == 1) {
			try {
				Uri originalUri = data.getData();
				selectedBitmap = MediaStore.Images.Media
						.getBitmap(getContentResolver(), originalUri);
				showImage(selectedBitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 2) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at a quarter of each side, so 4000x3000 becomes 1000x750; the returned data
			// intent is not used.
			options.inSampleSize = 4;
			imageFilePath = PreferenceStore.getStringPref("image");
			selectedBitmap = BitmapFactory.decodeFile(imageFilePath, options);
			showImage(selectedBitmap);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PreferenceStore.getInstance(this);
		super.onCreate(savedInstanceState);

		// Must precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reporter);
		// initViews comes later, but no click is delivered before onCreate returns, so
		// submitReport finds loadingLayout set.
		bindClickListeners();
		userId = PreferenceStore.getStringPref("set_user");
		// Empty set_user means there is no id yet; the preference is read again after fetchUid
		// returns.
		if ("".equals(userId)) {
			try {
				ApiClient.fetchUid("YOUR_PID", this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			userId = PreferenceStore.getStringPref("set_user");
		}
		initViews();
	}
}
