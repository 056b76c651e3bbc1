/*
 * Callback pair that tells a caller whether initialisation succeeded or failed.
 */
package demo;

public interface SdkInitListener {
    void onSuccess();

    void onError();
}
