/*
 * Callback that receives the index of the tab that was just selected.
 */
package sticker.picker;

public interface OnTabSelectedListener {

    void onTabSelected(int index);
}
