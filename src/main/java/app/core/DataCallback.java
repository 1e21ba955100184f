/*
 * Callback that receives a string result on success or a string message on error.
 */
package app.core;

public interface DataCallback {
    void onDataReady(String tempStr);
    void onDataError(String error);
}
