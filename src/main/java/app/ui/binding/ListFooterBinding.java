/*
 * Binds the recycler view and count text of a list footer layout whose root is a LinearLayout. A
 * missing child causes a NullPointerException that names it by resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;

public final class ListFooterBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView countView;

    public ListFooterBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull TextView countView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.countView = countView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListFooterBinding bind(@NonNull View rootView) {
        // The first child view that is missing is reported by its id.
        int id;
        // Control leaves this block either by a break on a missing view or by the return once both
        // views are found.
        missingId:
        {
            id = R.id.footer_recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.count_view;
            TextView countView = rootView.findViewById(id);
            if (countView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here, so a root of another type fails with
            // ClassCastException.
            return new ListFooterBinding((LinearLayout) rootView, recyclerView, countView);
        }
        // id still holds the failed lookup; for example, a layout with only the recycler view
        // reports count_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
