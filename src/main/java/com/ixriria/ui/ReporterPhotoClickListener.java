/*
 * Photo button on the reporter screen: it shows a dialog whose positive button runs
 * AlbumPickListener and whose negative button runs ImageCaptureListener, each built with this
 * listener.
 */
package com.ixriria.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * 读取照片&拍摄并处理监听
 *
 */
class ReporterPhotoClickListener implements View.OnClickListener {
	
	final ReporterActivity activity;
	
	ReporterPhotoClickListener(ReporterActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity.context)
				.setTitle("图片选择")
				.setPositiveButton("调用相册",
						new AlbumPickListener(this))
				.setNegativeButton("照相拍摄",
						new ImageCaptureListener(this)).show();
	}

};
