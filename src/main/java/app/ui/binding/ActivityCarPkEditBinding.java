/*
 * Holds typed references to the views of the car PK edit layout: a RecyclerView and two text
 * views. bind finds each child of the inflated root in turn and throws an exception with the
 * resource name of the first one it cannot find. The root must be a LinearLayout, because bind
 * casts it to one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.rendadex.zero.R;

/** View binding of activity_car_pk_edit.xml (编辑PK车型). */
public final class ActivityCarPkEditBinding {
    /**
     * The root view that was passed to bind, which getRoot also returns.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView carPkEditRecyclerView;

    @NonNull
    public final TextView carPkEditCleanCar;

    @NonNull
    public final TextView carPkEditDel;

    public ActivityCarPkEditBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView carPkEditRecyclerView, @NonNull TextView carPkEditCleanCar, @NonNull TextView carPkEditDel) {
        this.rootView = rootView;
        this.carPkEditRecyclerView = carPkEditRecyclerView;
        this.carPkEditCleanCar = carPkEditCleanCar;
        this.carPkEditDel = carPkEditDel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCarPkEditBinding bind(@NonNull View rootView) {
        // The first child view that is missing is reported by its id.
        int id;
        // id always holds the id of the lookup in progress, so breaking out of this block reports
        // the view that was not found.
        missingId:
        {
            id = R.id.car_pk_edit_recycler_view;
            RecyclerView carPkEditRecyclerView = rootView.findViewById(id);
            if (carPkEditRecyclerView == null) {
                break missingId;
            }

            id = R.id.car_pk_edit_clean_car;
            TextView carPkEditCleanCar = rootView.findViewById(id);
            if (carPkEditCleanCar == null) {
                break missingId;
            }

            id = R.id.car_pk_edit_del;
            TextView carPkEditDel = rootView.findViewById(id);
            if (carPkEditDel == null) {
                break missingId;
            }

            // Reached only when all three children were found. The cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new ActivityCarPkEditBinding((LinearLayout) rootView, carPkEditRecyclerView, carPkEditCleanCar, carPkEditDel);
        }
        // Turns the id of the missing view into its package:type/name resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
