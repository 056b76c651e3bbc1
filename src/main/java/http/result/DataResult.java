/*
 * Checks only that the body is JSON with a non-empty status, then passes the whole raw string to
 * onSuccess whatever that status says.
 */
package http.result;

import android.content.Context;
import android.text.TextUtils;

import http.HttpResultListener;
import http.HttpStausCode;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataResult extends HttpResultListener<String> {
    @Override
    public void setResponse(Context context,String jsonStr) {
        if(!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonStr);
                String status = jsonObject.getString("status");
                if(!TextUtils.isEmpty(status)) {
                    // e.g. {"status":"fail"} still reaches onSuccess unchanged.
                    onSuccess(jsonStr);
                } else {
                    // With an empty status and no message key, getString throws here and the catch
                    // sends the generic message.
                    onError(HttpStausCode.STATUS_SERVER_FAILURE,jsonObject.getString("message"),new Exception());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onError(HttpStausCode.STATUS_SERVER_FAILURE, "请求失败",e);
            }
        }else{
            onError(HttpStausCode.STATUS_SERVER_FAILURE, "请求失败",new Exception());
        }
    }
}
