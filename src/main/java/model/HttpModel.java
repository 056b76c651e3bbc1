/*
 * Builds the app-config request, with appId both in the query string and as a form field;
 * HttpClient.init must have run first.
 */
package model;

import android.content.Context;

import demo.Constants;

import http.HttpClient;
import http.HttpRequest;
import http.HttpResultListener;

public class HttpModel {

    /**
     * 初始化
     * @param context
     */
    public static void initApp(Context context, HttpResultListener listener) {
        HttpRequest request = new HttpRequest();
        request.put("appId", Constants.XyxAppId);
        HttpClient.getInstance().post(Constants.serverUrl + "?ac=appconfig&appId="
                + Constants.XyxAppId +"&versionCode="+Constants.versionCode,request.getParams(),listener);
    }
}
