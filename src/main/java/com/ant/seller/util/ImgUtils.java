package com.ant.seller.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 图片工具：图片转 Base64 字符串(上传用)，视频缩略图
 */
public class ImgUtils {

    private static ImgUtils imgUtils;

    private ImgUtils() {
    }

    /**
     * Synchronized so that two threads asking at once still share one instance.
     */
    public static synchronized ImgUtils getInstance() {
        if (imgUtils == null) {
            imgUtils = new ImgUtils();
        }
        return imgUtils;
    }

    /**
     * Bitmap 压缩为 JPEG 后转成 Base64 字符串
     */
    public String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality is 80 of 100. JPEG has no alpha, so transparent areas become opaque.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        // NO_WRAP gives one line with no line breaks, so the string can go into a request field as
        // it is.
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 下载网络图片并转成 Base64 字符串(须在子线程调用)
     */
    public String getURLImage(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds each for connecting and for reading. A timeout is thrown to the caller.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            // Any status but 200 throws, including redirects that were not followed. The message
            // carries the status and the url.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("下载图片失败：" + conn.getResponseCode() + " " + url);
            }
            return Base64.encodeToString(readAll(conn.getInputStream()), Base64.NO_WRAP);
        } finally {
            // Runs on success and on failure alike.
            conn.disconnect();
        }
    }

    /**
     * 本地文件转成 Base64 字符串，读取失败时返回空字符串
     */
    public String encode(String path) {
        try {
            // A missing file raises FileNotFoundException, which is an IOException, so it also
            // gives an empty string. readAll closes the stream.
            return Base64.encodeToString(readAll(new FileInputStream(path)), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 取网络视频的第一帧并缩放到指定大小，失败时返回 null(须在子线程调用)
     */
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An empty header map for a network url.
            retriever.setDataSource(url, new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in its own try, so a failure here does not lose the frame already
                // taken.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // No frame (bad url or unreadable video) returns null instead of scaling.
        if (bitmap == null) {
            return null;
        }
        // Centre-crops to width x height. OPTIONS_RECYCLE_INPUT frees the full frame, so only the
        // thumbnail is left usable.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * Reads 8 KB at a time until the end. The stream is closed even when a read fails. The whole
     * content is held in memory.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
