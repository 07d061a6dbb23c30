/*
 * Shows a camera preview on a SurfaceView and feeds single preview frames to a ZXing
 * MultiFormatReader until one decodes, then returns the text to the caller and closes. The camera
 * opens only when three things hold at once: no camera is held, the surface exists, and the camera
 * permission is granted. openCamera is therefore tried from onResume, surfaceCreated and the
 * permission result, and whichever call comes last succeeds. Frames arrive one at a time, and the
 * one-shot callback is armed again only after a failed decode. onPause releases the camera and the
 * next onResume opens it again.
 */
package com.ant.seller.scanner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.StatusUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫一扫：用相机预览识别二维码/条形码，识别结果以scan_result返回
 */
public class ScannerActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.sv_preview)
    SurfaceView svPreview;

    /**
     * Matches the camera permission answer in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 0;
    private ActivityUtils activityUtils;
    private Camera camera;
    /**
     * True between surfaceCreated and surfaceDestroyed; the preview cannot be attached without a
     * surface.
     */
    private boolean hasSurface;
    /**
     * One reader is shared by every frame and is reset after each attempt.
     */
    private MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("扫一扫");
        svPreview.getHolder().addCallback(this);
        // Asks only when the permission is missing; the answer arrives in
        // onRequestPermissionsResult, which then opens the camera.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    private boolean hasCameraPermission() {
        // Below Android 6.0 the permission is granted at install. The short-circuit also keeps
        // checkSelfPermission, which needs that API level, from running on older systems.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An empty result array, as when the request is interrupted, counts as a refusal and
            // closes the page.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                activityUtils.showToast("没有相机权限，无法扫码");
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        // The camera is released before the page leaves the foreground; openCamera in onResume
        // takes it back.
        closeCamera();
        super.onPause();
    }

    /**
     * 有权限且预览界面已创建时打开相机并开始预览
     */
    private void openCamera() {
        // If any condition is missing, a later callback will try again; this also stops a camera
        // that is already held from being opened twice.
        if (camera != null || !hasSurface || !hasCameraPermission()) {
            return;
        }
        try {
            camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera.
            if (camera == null) {
                activityUtils.showToast("无法打开相机");
                return;
            }
            // This only turns the on-screen preview to portrait. The frame bytes passed to
            // onPreviewFrame stay landscape, which is why decode also tries a rotated copy.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(svPreview.getHolder());
            // A one-shot callback delivers a single frame, so no frames pile up while one is being
            // decoded.
            camera.setOneShotPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Releasing here resets camera to null; otherwise the camera != null guard would block
            // every later retry.
            closeCamera();
            activityUtils.showToast("无法打开相机");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The frame callback is cleared before stopping so that none arrives after release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera itself is released in closeCamera from onPause.
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read from the current parameters because the byte array carries no
        // dimensions.
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (!decode(data, size.width, size.height)) {
            //没有识别出来，取下一帧
            camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * 识别一帧预览图像（YUV，亮度在前width*height字节）；识别成功时返回结果并关闭页面。
     * 相机画面是横向的，竖着拿手机时条形码在画面中是竖的，所以识别不出时再转90度识别一次。
     */
    public boolean decode(byte[] data, int width, int height) {
        // The frame is tried first as delivered, in landscape.
        String text = decodeText(data, width, height);
        if (text == null) {
            // Only the first width*height bytes, the luminance plane, are copied; the chroma bytes
            // after them are not needed for decoding.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Rotates 90 degrees clockwise: source pixel (x, y) lands at row x, column
                    // height-1-y of an image that is height wide and width tall. For a 4x2 frame,
                    // (0,0) goes to index 1 and (3,1) goes to index 6.
                    rotated[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            // Width and height are swapped to match the rotated layout.
            text = decodeText(rotated, height, width);
        }
        if (text == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.putExtra("scan_result", text);
        // The text goes back under the key scan_result with RESULT_OK. Returning true stops
        // onPreviewFrame from asking for another frame.
        setResult(RESULT_OK, intent);
        finish();
        return true;
    }

    private String decodeText(byte[] data, int width, int height) {
        // The whole frame is the scan area, with no crop and no horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            // decodeWithState keeps the reader's current hints instead of setting them again on
            // each call.
            Result result = reader.decodeWithState(bitmap);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs after both success and failure, so state left from one frame does not affect
            // the next.
            reader.reset();
        }
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
