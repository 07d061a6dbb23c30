/*
 * Lazily builds one Retrofit instance with a Gson converter and hands out its AntSellerApi proxy;
 * getInstance is synchronized, so concurrent first calls still create only one client.
 */
package com.ant.seller.net;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 快递查询客户端：只用 AntSellerApi.query(type, postid)，地址为 NetClient.HOST 下的 "query"，
 * 与 NetClient 用同一个服务器设置。
 */
public class ExpressNetClient {

    private static ExpressNetClient expressNetClient;
    private final AntSellerApi antSellerApi;

    private ExpressNetClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetClient.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        antSellerApi = retrofit.create(AntSellerApi.class);
    }

    public static synchronized ExpressNetClient getInstance() {
        if (expressNetClient == null) {
            expressNetClient = new ExpressNetClient();
        }
        return expressNetClient;
    }

    public AntSellerApi getAntSellerApi() {
        return antSellerApi;
    }
}
