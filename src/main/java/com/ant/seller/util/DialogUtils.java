/*
 * Shows StyledDialog prompts for picking a photo, asking the user to log in, asking them to set a
 * payment password, leaving an edit page, and confirming a deletion. The two photo methods build a
 * bottom list with "拍照" (camera) and "相册" (gallery). When an item is tapped, they create the temp
 * directory, set compression and picker options on the activity's TakePhoto, and then start a
 * capture or gallery pick. The confirmation dialogs send their second button through ActivityUtils
 * to the next screen. Their first button dismisses the dialog, except in sureFinish.
 */
package com.ant.seller.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.ant.seller.account.withdraw.WithDrawPwdActivity;
import com.ant.seller.login.LoginActivity;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that show StyledDialog prompts. notLogIn, the one shown without an activity,
 * first checks overlay permission on API 23 and above; without it, it only opens the system
 * overlay settings page for this package and shows no dialog.
 */
public class DialogUtils {

    /**
     * Position 0 ("拍照") captures with the camera and any other position picks from the gallery.
     * Both crop into the same output file.
     */
    public static void uploadPhoto(final TakePhotoActivity activity, final int limitPhoto) {
        // The file name comes from the current time in milliseconds, so each dialog gets its own
        // file under the external-storage temp folder. The path is fixed when the dialog is built,
        // not when an item is tapped.
        final File file = new File(Environment.getExternalStorageDirectory(),  "/temp/" + System.currentTimeMillis() + ".jpg");
        final TakePhoto takePhoto = activity.getTakePhoto();
        List<String> strings = new ArrayList<>();
        strings.add("拍照");
        strings.add("相册");
        StyledDialog.buildBottomItemDialog(strings, "取消", new MyItemDialogListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                // The directory is created only when an item is tapped, just before its Uri is
                // handed to TakePhoto as the output location.
                if(!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                // Compression and picker options are applied to the shared TakePhoto instance
                // before every pick, so this pick uses them whichever item was chosen.
                configCompress(takePhoto);
                configTakePhotoOption(takePhoto);
                if (position == 0) {
                    takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                } else {
                    takePhoto.onPickFromGalleryWithCrop(imageUri,getCropOptions());
                }
            }

            @Override
            public void onBottomBtnClick() {
                StyledDialog.dismiss();
            }
        }).setActivity(activity).show();

    }

    /**
     * The maximum size is 1024 * 1024 * 2 = 2,097,152 bytes. Keeping the raw file leaves the
     * uncompressed original alongside the compressed result, and no progress bar is shown while
     * compressing.
     */
    private static void configCompress(TakePhoto takePhoto) {
        //压缩配置
        int maxSize = 1024 * 1024 * 2;
        boolean showProgressBar = false;
        boolean enableRawFile = true;
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize)
                .enableReserveRaw(enableRawFile)
                .create();
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    /**
     * Uses TakePhoto's built-in gallery instead of the system picker, and turns off its image
     * rotation correction.
     */
    private static void configTakePhotoOption(TakePhoto takePhoto){
        TakePhotoOptions.Builder builder=new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(false);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Because own crop is false, cropping goes to an external crop screen rather than TakePhoto's
     * built-in cropper. A new CropOptions is built on every call.
     */
    private static CropOptions getCropOptions(){
        boolean isWithWonCrop=false;
        CropOptions.Builder builder=new CropOptions.Builder();
        builder.setWithOwnCrop(isWithWonCrop);
        return builder.create();
    }

    /**
     * Both SDK branches build the same two-button alert. "我先看看" only dismisses it, while "去登录"
     * opens LoginActivity.
     */
    public static void notLogIn(final Activity activity, final ActivityUtils mActivityUtils) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(activity)) {
                // The "package:" Uri opens the overlay permission page for this app specifically,
                // rather than the list of all apps.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "您还未登录，请登录后重试", new MyDialogListener() {

                    @Override
                    public void onFirst() {
                        onCancle();
                    }

                    @Override
                    public void onSecond() {
                        //未保存密码时清除偏好
                        if (!PreferencesUtils.getBoolean(activity.getApplicationContext(), "sace_pwd")) {
                            PreferencesUtils.cleanSharedPreference(activity.getApplicationContext());
                            PreferencesUtils.clearData(activity.getApplicationContext());
                        }
                        // LoginActivity opens whether or not the preferences were cleared. They
                        // are kept only when "sace_pwd" is true.
                        mActivityUtils.startActivity(LoginActivity.class);
                    }
                }).setBtnText("我先看看", "去登录").show();
            }
        } else {
            StyledDialog.buildIosAlert("温馨提示", "您还未登录，请登录后重试", new MyDialogListener() {

                @Override
                public void onFirst() {
                    onCancle();
                }

                @Override
                public void onSecond() {
                    //未保存密码时清除偏好
                    if (!PreferencesUtils.getBoolean(activity.getApplicationContext(), "sace_pwd")) {
                        PreferencesUtils.cleanSharedPreference(activity.getApplicationContext());
                        PreferencesUtils.clearData(activity.getApplicationContext());
                    }
                    mActivityUtils.startActivity(LoginActivity.class);
                }
            }).setBtnText("我先看看", "去登录").show();
        }

    }

    /**
     * "去设置" opens WithDrawPwdActivity through ActivityUtils, and "我再等等" only dismisses the alert.
     */
    public static void toSetPayPwd(final Activity activity, final ActivityUtils mActivityUtils) {
        StyledDialog.buildIosAlert("温馨提示", "请先设置支付密码", new MyDialogListener() {

            @Override
            public void onFirst() {
                onCancle();
            }

            @Override
            public void onSecond() {
                mActivityUtils.startActivity(WithDrawPwdActivity.class);
            }
        }).setBtnText("我再等等", "去设置").setActivity(activity).show();
    }

    /**
     * The button order is reversed compared with the other alerts: the first button "确定" finishes
     * the activity and drops the edits, while the second keeps the user on the page.
     */
    public static void sureFinish(final Activity activity) {
        StyledDialog.buildIosAlert("温馨提示", "确定要放弃编辑吗", new MyDialogListener() {

            @Override
            public void onFirst() {
                activity.finish();
            }

            @Override
            public void onSecond() {
                onCancle();
            }
        }).setBtnText("确定", "继续在本页面").setActivity(activity).show();

    }

    /**
     * Delete confirmation. Neither position nor the confirm button triggers any deletion, so the
     * caller cannot tell which button was pressed.
     */
    public static void delete(final Activity activity,int position) {
        StyledDialog.buildIosAlert("温馨提示", "确定要删除该条数据吗?", new MyDialogListener() {

            @Override
            public void onFirst() {
                onCancle();
            }

            @Override
            public void onSecond() {

            }
        }).setBtnText("取消", "确定").setActivity(activity).show();

    }


    /**
     * Behaves like uploadPhoto, except that the gallery choice depends on limitPhoto.
     */
    public static void uploadPhoto2(final TakePhotoActivity activity,final int limitPhoto) {
        final File file = new File(Environment.getExternalStorageDirectory(),  "/temp/" + System.currentTimeMillis() + ".jpg");
        final TakePhoto takePhoto = activity.getTakePhoto();
        List<String> strings = new ArrayList<>();
        strings.add("拍照");
        strings.add("相册");
        StyledDialog.buildBottomItemDialog(strings, "取消", new MyItemDialogListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                if(!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                configCompress(takePhoto);
                configTakePhotoOption(takePhoto);
                if (position == 0) {
                    takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                } else {
                    // For example, a limitPhoto of 3 calls onPickMultiple(3), which picks up to
                    // three images with no crop and no output file. A limitPhoto of 1 or less
                    // falls back to a single gallery pick cropped into the file.
                    if(limitPhoto>1){
                        takePhoto.onPickMultiple(limitPhoto);
                    }else{
                        takePhoto.onPickFromGalleryWithCrop(imageUri,getCropOptions());
                    }
                }
            }

            @Override
            public void onBottomBtnClick() {
                StyledDialog.dismiss();
            }
        }).setActivity(activity).show();

    }
}
