/*
 * Holds one lazily created Retrofit client whose AntSellerApi proxy every presenter gets through
 * getInstance; synchronization keeps concurrent first calls from building two clients.
 */
package com.ant.seller.net;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端：Retrofit + Gson，接口见 AntSellerApi。
 */
public class NetClient {

    // 服务器地址。系统属性 seller.server 可把运行和测试指向另一台服务器(须以 "/" 结尾)
    public static final String HOST = System.getProperty("seller.server", "http://api.seller.example/");
    // 接口地址(Retrofit 的 baseUrl)
    public static final String BASE_URL = HOST + "index.php/";
    // 图片、视频地址：拼接服务器返回的相对路径
    public static final String BASE_IMG_URL = HOST;
    /**
     * Images and videos resolve against HOST directly, so a relative path such as uploads/a.jpg
     * becomes HOST followed by that path, without index.php/.
     */
    public static final String BASE_VIDEO_URL = HOST;

    private static NetClient netClient;
    private final AntSellerApi antSellerApi;

    private NetClient() {
        // Retrofit's builder rejects a base URL that lacks a trailing '/'; HOST's trailing slash
        // carries through to BASE_URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        antSellerApi = retrofit.create(AntSellerApi.class);
    }

    public static synchronized NetClient getInstance() {
        if (netClient == null) {
            netClient = new NetClient();
        }
        return netClient;
    }

    public AntSellerApi getAntSellerApi() {
        return antSellerApi;
    }
}
