/*
 * Parses a JSON envelope and hands its data field as a string to onSuccess only when status equals
 * "success"; every other path, including an empty body or unparsable JSON, ends in onError with
 * STATUS_SERVER_FAILURE.
 */
package http.result;

import android.content.Context;
import android.text.TextUtils;

import http.HttpResultListener;
import http.HttpStausCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回格式为{"status":"success","message":"","data" : {}}
 */
public abstract class CodeDataResult extends HttpResultListener<String> {
    @Override
    public void setResponse(Context context,String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonStr);
                // A missing status key throws JSONException and lands in the catch.
                String status = jsonObject.getString("status");
                if (!TextUtils.isEmpty(status)) {
                    if (status.equals("success")) {
                        // If data holds an object, getString returns its JSON text, e.g. {"id":1}.
                        onSuccess(jsonObject.getString("data"));
                    } else {
                        // If message is missing, getString throws before onError runs, so the
                        // catch reports "请求失败" instead.
                        onError(HttpStausCode.STATUS_SERVER_FAILURE, jsonObject.getString("message"), new Exception());
                    }
                } else {
                    onError(HttpStausCode.STATUS_SERVER_FAILURE, jsonObject.getString("message"), new Exception());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onError(HttpStausCode.STATUS_SERVER_FAILURE, "请求失败", e);
            }
        } else {
            onError(HttpStausCode.STATUS_SERVER_FAILURE, "请求失败", new Exception());
        }
    }
}
