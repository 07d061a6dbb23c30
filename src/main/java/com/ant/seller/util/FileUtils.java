package com.ant.seller.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件目录(以 "/" 结尾)
 */
public class FileUtils {

    // 应用在外部存储上的根目录
    private static final String ROOT_PATH = Environment.getExternalStorageDirectory() + File.separator + "AntSeller" + File.separator;
    // 拍摄的照片、视频
    public static final String DATA_FILE_PATH = ROOT_PATH + "data" + File.separator;
    // 下载的网络视频缓存
    public static final String NET_FILE_PATH = ROOT_PATH + "net" + File.separator;
}
