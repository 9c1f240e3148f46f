/*
 * Binds the subtitle, title and recycler view of a list header layout whose root is a
 * LinearLayout. bind looks up the subtitle first, then the title, then the list, and reports the
 * first missing one by resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;

public final class ListHeaderBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final RecyclerView recyclerView;

    public ListHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitleView,
            @NonNull TextView titleView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListHeaderBinding bind(@NonNull View rootView) {
        // The first child view that is missing is reported by its id.
        int id;
        // Each lookup sets id first, so a break out of this block leaves id naming the missing
        // view.
        missingId:
        {
            // The subtitle is checked first, so a layout missing both text views is reported by
            // its subtitle id.
            id = R.id.header_subtitle_view;
            TextView subtitleView = rootView.findViewById(id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.header_title_view;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.header_recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // This is reached only when all three lookups succeeded, and the root is cast to
            // LinearLayout here.
            return new ListHeaderBinding((LinearLayout) rootView, subtitleView, titleView,
                    recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
