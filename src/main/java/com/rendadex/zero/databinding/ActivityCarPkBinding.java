/*
 * Holds typed references to the car PK screen's root LinearLayout, its RecyclerView and three
 * TextViews, looked up once by id. bind is the only factory. It searches for each view under the
 * given root and returns a filled binding, or throws an exception that names the first id it could
 * not find.
 */
package com.rendadex.zero.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.rendadex.zero.R;

/** View binding of activity_car_pk.xml (车辆PK). */
public final class ActivityCarPkBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView carPkRecyclerView;

    @NonNull
    public final TextView carPkMoreCar;

    @NonNull
    public final TextView carPkMoreSameStore;

    @NonNull
    public final TextView carPkStart;

    public ActivityCarPkBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView carPkRecyclerView, @NonNull TextView carPkMoreCar, @NonNull TextView carPkMoreSameStore, @NonNull TextView carPkStart) {
        this.rootView = rootView;
        this.carPkRecyclerView = carPkRecyclerView;
        this.carPkMoreCar = carPkMoreCar;
        this.carPkMoreSameStore = carPkMoreSameStore;
        this.carPkStart = carPkStart;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCarPkBinding bind(@NonNull View rootView) {
        // The first child view that is missing is reported by its id.
        int id;
        // Each lookup stores its id before searching, so breaking out of this labeled block leaves
        // id pointing at the view that was not found. The checks run in field order: if
        // car_pk_more_car and car_pk_start are both absent, the error names car_pk_more_car.
        missingId:
        {
            id = R.id.car_pk_recycler_view;
            RecyclerView carPkRecyclerView = rootView.findViewById(id);
            if (carPkRecyclerView == null) {
                break missingId;
            }

            id = R.id.car_pk_more_car;
            TextView carPkMoreCar = rootView.findViewById(id);
            if (carPkMoreCar == null) {
                break missingId;
            }

            id = R.id.car_pk_more_same_store;
            TextView carPkMoreSameStore = rootView.findViewById(id);
            if (carPkMoreSameStore == null) {
                break missingId;
            }

            id = R.id.car_pk_start;
            TextView carPkStart = rootView.findViewById(id);
            if (carPkStart == null) {
                break missingId;
            }

            // The root is cast to LinearLayout without a check, so a root of another type fails
            // here with a ClassCastException instead of the missing-view error.
            return new ActivityCarPkBinding((LinearLayout) rootView, carPkRecyclerView, carPkMoreCar, carPkMoreSameStore, carPkStart);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
