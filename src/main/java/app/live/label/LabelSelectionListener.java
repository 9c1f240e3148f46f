/*
 * Callback for a label picker, with reset and confirm actions that take no arguments.
 */
package app.live.label;

/**
 * 标签选择监听回调
 */
public interface LabelSelectionListener {
    void onReset();
    void onConfirm();
}
