package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

/**
 * Stand-in for the jph TakePhoto library, which the registry doesn't serve: asks the device's
 * gallery or camera for images and hands back files (see TakePhotoImpl).
 */
public interface TakePhoto {

    /** Gallery, up to limit images. */
    void onPickMultiple(int limit);

    /** Gallery, one image. */
    void onPickFromGallery();

    /** Gallery, one image, cropped. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** Camera writing to outPutUri, then cropped. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    /** Feed the activity's results here; true when the result was one of this TakePhoto's. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
