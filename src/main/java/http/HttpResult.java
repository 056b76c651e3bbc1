/*
 * Carries the listener, status code and body text from a network callback to the handler.
 */
package http;

public class HttpResult {
    public Object listener;
    public int status;
    public String response;
}
