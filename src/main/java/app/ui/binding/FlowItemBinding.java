/*
 * Holds typed references to the views of a flow item layout whose root is a LinearLayout. bind
 * looks each view up once, so callers avoid repeated findViewById. bind checks the required
 * children in a fixed order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.rendadex.zero.R;
import com.rendadex.zero.view.AutoFlowLayout;

public final class FlowItemBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AutoFlowLayout flowLayout;

    @NonNull
    public final ShapeableImageView shapeImage;

    @NonNull
    public final ImageView tagView;

    @NonNull
    public final FrameLayout tagsInfo;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView priceView;

    public FlowItemBinding(@NonNull LinearLayout rootView, @NonNull AutoFlowLayout flowLayout,
            @NonNull ShapeableImageView shapeImage, @NonNull ImageView tagView,
            @NonNull FrameLayout tagsInfo, @NonNull TextView titleView,
            @NonNull TextView subtitleView, @NonNull TextView priceView) {
        this.rootView = rootView;
        this.flowLayout = flowLayout;
        this.shapeImage = shapeImage;
        this.tagView = tagView;
        this.tagsInfo = tagsInfo;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlowItemBinding bind(
            @NonNull View rootView) {
        // The first child view that is missing is reported by its id.
        int id;
        // A failed lookup breaks out of this labelled block to the shared error path below, with
        // id still holding the id that failed; the only other way out is the return after every
        // view is found.
        missingId:
        {
            // id is set before each lookup so the message names the child that was null; for
            // example, a layout with every child except price_view passes six checks and fails
            // only at the last one.
            id = R.id.flow_layout;
            AutoFlowLayout flowLayout = rootView.findViewById(id);
            if (flowLayout == null) {
                break missingId;
            }

            id = R.id.shape_image;
            ShapeableImageView shapeImage = rootView.findViewById(id);
            if (shapeImage == null) {
                break missingId;
            }

            id = R.id.tag_view;
            ImageView tagView = rootView.findViewById(id);
            if (tagView == null) {
                break missingId;
            }

            id = R.id.tags_info;
            FrameLayout tagsInfo = rootView.findViewById(id);
            if (tagsInfo == null) {
                break missingId;
            }

            id = R.id.flow_title_view;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.flow_subtitle_view;
            TextView subtitleView = rootView.findViewById(id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.price_view;
            TextView priceView = rootView.findViewById(id);
            if (priceView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type fails with
            // ClassCastException here, after all children were found.
            return new FlowItemBinding((LinearLayout) rootView, flowLayout, shapeImage, tagView,
                    tagsInfo, titleView, subtitleView, priceView);
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
