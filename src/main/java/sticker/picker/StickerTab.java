package sticker.picker;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Data holder with an initialized list of titled tab items, plus a page index and a page count.
 */
public class StickerTab {
    @NonNull
    public List<StickerTab.TabItem> tabItems = new ArrayList<>();
    public int pageIndex;
    public int pageCount;

    public static class TabItem {
        public String title;
    }
}
