/*
 * A dialog button listener that opens the system picker for external images. It starts the picker
 * from holder.activity, so that activity receives the chosen image.
 */
package com.ixriria.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

// 调用相册按钮点击
class AlbumPickListener implements DialogInterface.OnClickListener {

    final ReporterPhotoClickListener holder;

    AlbumPickListener(ReporterPhotoClickListener holder) {
        this.holder = holder;
    }

    /**
     * which is ignored, so this listener behaves the same on any button.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 从相册选择图片, 结果在请求码 1 下返回给 ReporterActivity
        Intent pickImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 must match the activity's result check to tell this pick apart from other
        // requests.
        holder.activity.startActivityForResult(pickImage, 1);
    }

}
