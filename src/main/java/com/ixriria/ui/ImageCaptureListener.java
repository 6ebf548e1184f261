/*
 * Starts the camera to take a photo for the reporter screen, directing the output to a new png
 * file under the cache image folder. The file's absolute path is saved in the image preference
 * before launch, since the photo lands in that file. Request code 2 marks the result for the
 * activity.
 */
package com.ixriria.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.utils.ImageCache;
import com.utils.PreferenceStore;

import java.io.File;

// 图片拍摄按钮点击
class ImageCaptureListener implements DialogInterface.OnClickListener {

    final ReporterPhotoClickListener holder;

    ImageCaptureListener(ReporterPhotoClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File tempFile = new File(ImageCache.cacheDir + "/image");
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        // The name is the current time in milliseconds, so each capture normally gets a new file.
        // The folder is created first because the camera writes straight into this path.
        File f = new File(ImageCache.cacheDir, "/image/" + String.valueOf(System.currentTimeMillis()) + ".png");
        // 照片的原始资源地址
        Uri originalUri = Uri.fromFile(f);
        // 照相机的 Action
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, originalUri);
        PreferenceStore.putStringPref("image", f.getAbsolutePath());
        getImageByCamera.putExtra("return-data", true);
        // 启动拍照的 Activity
        holder.activity.startActivityForResult(getImageByCamera, 2);
    }

}
