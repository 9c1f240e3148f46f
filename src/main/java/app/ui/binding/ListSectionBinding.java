/*
 * Binds the footer text, more text, recycler view and title of a list section layout whose root is
 * a LinearLayout. bind checks footer, more, list and title in that order and throws a
 * NullPointerException naming the first id that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;

public final class ListSectionBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final TextView moreView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    public ListSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView footerView,
            @NonNull TextView moreView, @NonNull RecyclerView recyclerView,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.footerView = footerView;
        this.moreView = moreView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListSectionBinding bind(@NonNull View rootView) {
        // The first child view that is missing is reported by its id.
        int id;
        // A break from any check skips the constructor and falls through to the message built
        // below.
        missingId:
        {
            // Footer is checked first, so the order of these checks, not the order of views in the
            // layout, decides which missing view is named.
            id = R.id.footer_view;
            TextView footerView = rootView.findViewById(id);
            if (footerView == null) {
                break missingId;
            }

            id = R.id.more_view;
            TextView moreView = rootView.findViewById(id);
            if (moreView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            // All four children were found; the root is cast to LinearLayout, which fails for a
            // root of any other type.
            return new ListSectionBinding((LinearLayout) rootView, footerView, moreView,
                    recyclerView, titleView);
        }
        // For example, a layout lacking more_view reports that id even if title_view is also
        // missing, because the title is checked later.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
