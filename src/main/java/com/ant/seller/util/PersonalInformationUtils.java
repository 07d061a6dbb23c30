/*
 * Saves the user's FactoryModel.DataBean as Gson JSON under the "userInfo" preference and parses
 * it back on demand. getUid reads the stored value again on each call and keeps the parsed result
 * in a static field.
 */
package com.ant.seller.util;

import android.content.Context;

import com.ant.seller.login.model.FactoryModel;
import com.google.gson.Gson;

public class PersonalInformationUtils {

    // 最近一次读取的用户信息
    private static FactoryModel.DataBean user;
    //个人信息本地存储
    public static final String USER_INFO = "userInfo";

    //将用户信息存入本地
    public static void setUserModelInformationUtils(final Context context, FactoryModel.DataBean userModel) {
        Gson gson = new Gson();
        // A null model writes nothing, so the previously stored JSON stays in place.
        if(userModel!=null){
            // 将用户的个人信息存入到sharedPreferences中
            PreferencesUtils.putString(context, USER_INFO, gson.toJson(userModel));
        }
    }
    //读取本地存储的用户信息，不存在时返回null
    public static FactoryModel.DataBean getUserModelInformationUtils(final Context context) {
        String userJson = PreferencesUtils.getString(context, USER_INFO);
        Gson gson = new Gson();
        if (userJson != null && !userJson.isEmpty()) {
            return gson.fromJson(userJson, FactoryModel.DataBean.class);
        }
        return null;
    }

    public static String getUid(final Context context) {
        user = PersonalInformationUtils.getUserModelInformationUtils(context);
        // The suid is turned into a string with String.valueOf. The result is null when no user
        // JSON is stored or the stored value is empty.
        return user != null ? String.valueOf(user.getSuid()) : null;
    }

}
