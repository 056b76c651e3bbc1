package http;

import android.content.Context;

/**
 * http接口返回的抽象类,所有接口callback都必须继承该类
 * @param <T>,必须定义此成员来接收服务器返回的数据类型
 */
public abstract class HttpResultListener<T> {
    /**
     * @param t  服务器里返回的data
     */
    public abstract void onSuccess(T t);

    /**
     *  普通错误回调
     */
    public abstract void onError(int code,String message,Exception exception);

    /**
     * 把请求回来的字符串转换为  t  进行弹射给success
     * @param jsonStr
     */
    public abstract void setResponse(Context context,String jsonStr);

}
