// Stand-in for Tencent LiteAV: beauty and filter settings of the recorder (no camera image to apply them to).
package com.tencent.liteav.beauty;

import android.graphics.Bitmap;

public class TXBeautyManager {
    public void setFilter(Bitmap filter) { }

    public void setFilterStrength(float strength) { }

    public void setBeautyStyle(int style) { }

    public void setBeautyLevel(float level) { }

    public void setWhitenessLevel(float level) { }

    public void setRuddyLevel(float level) { }
}
