package sticker.picker;

/**
 * Empty interface that declares no methods.
 */
public interface StickerCallback {
}
