/*
 * Holds typed references to the list and the confirm text of the same-store car layout. bind finds
 * both children of the inflated root in turn and throws an exception with the resource name of the
 * first one it cannot find. The root must be a LinearLayout, because bind casts it to one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.rendadex.zero.R;

/** View binding of activity_same_store_car.xml (同车型门店). */
public final class ActivitySameStoreCarBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView sameStoreCarSelectCertain;

    public ActivitySameStoreCarBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView sameStoreCarSelectCertain) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.sameStoreCarSelectCertain = sameStoreCarSelectCertain;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySameStoreCarBinding bind(@NonNull View rootView) {
        // The first child view that is missing is reported by its id.
        int id;
        // id always holds the id of the lookup in progress, so breaking out of this block reports
        // the view that was not found.
        missingId:
        {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.same_store_car_select_certain;
            TextView sameStoreCarSelectCertain = rootView.findViewById(id);
            if (sameStoreCarSelectCertain == null) {
                break missingId;
            }

            // Reached only when both children were found.
            return new ActivitySameStoreCarBinding((LinearLayout) rootView, recyclerView, sameStoreCarSelectCertain);
        }
        // Turns the id of the missing view into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
