/*
 * Collects request parameters in insertion order, URL-encoding each value as UTF-8 when it is
 * stored.
 */
package http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
    private Map<String, String> mParams;

    public HttpRequest() {
        mParams = new LinkedHashMap<>();
    }
    public void put(String key, String value) {
        try {
            // e.g. "a b&c" is stored as "a+b%26c".
            mParams.put(key, URLEncoder.encode(value, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies into a new LinkedHashMap in the same order, so callers can change the result without
     * touching mParams.
     */
    public Map getParams() {
        Map<String, String> mapWithLinkedList = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            mapWithLinkedList.put(entry.getKey(), entry.getValue());
        }
        return mapWithLinkedList;
    }

}
