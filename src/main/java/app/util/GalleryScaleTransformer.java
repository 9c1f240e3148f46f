package app.util;

import android.view.View;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

/** Shrinks gallery items by how far they are from the centre (fraction -1..1). */
public class GalleryScaleTransformer implements GalleryLayoutManager.ItemTransformer {
    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        // The pivot sits at the centre, so a shrunken item stays centred in its slot.
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        // The centre item keeps full size; a fraction of ±0.5 gives 0.9 and ±1 gives 0.8.
        float scale = 1 - 0.2f * Math.abs(fraction);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
