/*
 * Receives the loaded image on the handler's thread, keeps its bitmap on the activity, swaps the
 * progress view for the image view and redraws it.
 */
package com.ellavel.weibo;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellavel.entity.DataTransport;

class BigImageHandler extends Handler {
    final BigImageActivity activity;

    BigImageHandler(BigImageActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // When the image view is null, nothing is done and the bitmap is not stored.
        if (activity.imageView != null) {
            // msg.obj must be a DataTransport whose bit is a BitmapDrawable, or these casts throw
            // ClassCastException.
            activity.bitmap = ((BitmapDrawable) ((DataTransport) msg.obj).bit).getBitmap();
            activity.imageView.setVisibility(View.VISIBLE);
            activity.progressView.setVisibility(View.GONE);
            activity.showBitmap(activity.bitmap);
            activity.imageView.invalidate();
        }
    }
}
