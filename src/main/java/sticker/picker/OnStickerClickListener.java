/*
 * Callback that receives a clicked sticker together with its list position.
 */
package sticker.picker;

public interface OnStickerClickListener {

    void onStickerClick(Sticker sticker, int position);
}
