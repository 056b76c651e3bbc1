package http;

/**
 * Outcome codes; SUCCESS and STATUS_SUCCESS share 1, ERROR and STATUS_FAILURE share 0.
 */
public class HttpStausCode {
    //用于请求成功的code
    public final static int SUCCESS =1;
    //用于请求失败的code
    public final static int ERROR =0;
    //网络超时
    public final static int STATUS_NET_TIME_OUT =1002;
    //服务器失败
    public final static int STATUS_SERVER_FAILURE =1001;
    //请求成功
    public final static int STATUS_SUCCESS =1;
    //请求失败
    public final static int STATUS_FAILURE =0;

}
