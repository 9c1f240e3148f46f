/*
 * Holds the drawable resource ids of the filter preview images in a fixed order, so a position in
 * ids selects one image; reordering or inserting entries changes which image every later index
 * yields.
 */
package app.util;

import com.rendadex.zero.R;

public class FilterImages {
    public static final int [] ids = {
            R.drawable.filter_bi_ying,
            R.drawable.filter_hei_bai,
            R.drawable.filter_meishuyin,
            R.drawable.filter_qiguai,
            R.drawable.filter_ai,
            R.drawable.filter_kedi,
            R.drawable.filter_gete,
            R.drawable.filter_fan,
            R.drawable.filter_danya,
            R.drawable.filter_junlan,
            R.drawable.filter_langman,
            R.drawable.filter_niunai,
            R.drawable.filter_se,
            R.drawable.filter_xiali,
            R.drawable.filter_yan,
            R.drawable.filter_yu,
            R.drawable.filter_zhong
    };
}
