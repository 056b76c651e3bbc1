package http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Process-wide singleton. init must run before post, because mOkHttpClient is only built there.
 */
public class HttpClient {

    private OkHttpClient mOkHttpClient;

    private static Context mContext;

    private HttpClient() {

    }

    public static HttpClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // Cookies are stored and looked up by host. loadForRequest hands back an empty list rather
        // than null when that host has no entry.
        final HashMap<String, List<Cookie>> cookieStore = new HashMap();
        mOkHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put(url.host(), cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                }).build();
    }

    /**
     * Sends mapPut as form fields without blocking. A failure or an error HTTP status calls
     * listener.onError directly on OkHttp's callback thread, while a body that comes back with a
     * success status is passed through mHandler.
     */
    public void post(String url, Map<String, String> mapPut, final HttpResultListener listener) {
        FormBody.Builder builder = new FormBody.Builder();
        String params = "";
        Iterator<Map.Entry<String, String>> it = mapPut.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> pairData = it.next();
            builder.add(pairData.getKey(), pairData.getValue());
            // Putting back a key that already exists only replaces its value. This is not a
            // structural change, so it does not break the iteration.
            mapPut.put(pairData.getKey(), pairData.getValue());
            params = params + "&" + pairData.getKey() + "=" + pairData.getValue();
        }
        Request request = new Request.Builder().url(url).post(builder.build()).addHeader("cookies", "").build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(HttpStausCode.STATUS_NET_TIME_OUT,"网络超时",e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onError(HttpStausCode.STATUS_SERVER_FAILURE, "请求失败", new Exception(response.code() + " " + response.message()));
                    return;
                }
                String body = null;
                try {
                    // If reading the body throws, body stays null and the result is still sent with
                    // status SUCCESS. The listeners treat a null or empty body as a failure.
                    body = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                HttpResult res = new HttpResult();
                res.listener = listener;
                res.response = body;
                res.status = HttpStausCode.SUCCESS;
                Message msg = Message.obtain();
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    private static final class SingletonHolder {
        private static final HttpClient INSTANCE = new HttpClient();
    }


    /**
     * Static handler that passes response strings to listener.setResponse together with the
     * application context. Results whose status is not SUCCESS are dropped here.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof HttpResult) {
                HttpResult result = (HttpResult) msg.obj;
                HttpResultListener listener = (HttpResultListener) result.listener;
                if (result.status == HttpStausCode.SUCCESS) {
                    listener.setResponse(mContext,result.response);
                }
            }
        }
    };

}
