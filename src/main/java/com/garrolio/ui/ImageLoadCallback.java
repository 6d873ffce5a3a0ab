/*
 * Image-loading listener for the received-image detail screen. It shows a loading dialog when
 * loading starts and dismisses it on completion, failure or cancellation. Only a completed load
 * switches the image to matrix scaling and attaches the zoom touch listener, so a failed or
 * cancelled image gets no pinch or drag handling.
 */
package com.garrolio.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.garrolio.utils.LoadingDialogUtils;
import com.garrolio.widget.ImageZoomTouchListener;

class ImageLoadCallback implements ImageLoadingListener {

    final ChatWithDocReceiveImgDetailActivity activity;

    ImageLoadCallback(ChatWithDocReceiveImgDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
        LoadingDialogUtils.dismissLoading();
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        // MATRIX scaling is needed because an ImageView applies its image matrix only in that
        // mode, and the zoom listener works through that matrix.
        activity.imageView.setScaleType(ImageView.ScaleType.MATRIX);
        activity.imageView.setOnTouchListener(new ImageZoomTouchListener(
                activity.imageView, activity));
        LoadingDialogUtils.dismissLoading();
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        LoadingDialogUtils.dismissLoading();
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
        LoadingDialogUtils.showLoading(activity);
    }
}
