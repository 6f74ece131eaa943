/*
 * Single-method callback that reports one boolean result, named shown.
 */
package app.callback;

/**
 * 布尔回调接口
 */
public interface BoolCallback {
    void onResult(boolean shown);
}
