/*
 * Single-method interface whose implementers define what finish does.
 */
package app.callback;

/**
 * 完成回调接口
 */
public interface Finishable {
    void finish();
}
