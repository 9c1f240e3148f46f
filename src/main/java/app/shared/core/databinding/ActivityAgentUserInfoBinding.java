/*
 * Holds typed references to the views of the agent profile layout. bind looks up each required
 * child of the inflated root in a fixed order. It either returns a binding that holds all of them
 * or throws an exception naming the first id it could not find. The root must be a LinearLayout,
 * because bind casts it to one.
 */
package app.shared.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import app.shared.core.widget.FlowLayout;
import com.rendadex.zero.R;

/** View binding of activity_agent_userinfo.xml (经纪人主页). */
public final class ActivityAgentUserInfoBinding {
    /**
     * The root view that was passed to bind, which getRoot also returns.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView shapeImage;

    @NonNull
    public final TextView agentUserName;

    @NonNull
    public final TextView agentUserStoreName;

    @NonNull
    public final TextView agentUserStoreAddress;

    @NonNull
    public final FlowLayout flowLayout;

    @NonNull
    public final TextView container;

    public ActivityAgentUserInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView, @NonNull ImageView shapeImage, @NonNull TextView agentUserName, @NonNull TextView agentUserStoreName, @NonNull TextView agentUserStoreAddress, @NonNull FlowLayout flowLayout, @NonNull TextView container) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.shapeImage = shapeImage;
        this.agentUserName = agentUserName;
        this.agentUserStoreName = agentUserStoreName;
        this.agentUserStoreAddress = agentUserStoreAddress;
        this.flowLayout = flowLayout;
        this.container = container;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No child view may be missing. At the first failed lookup, the code breaks out of the
     * labelled block, leaving id set to that view's id for the error message.
     */
    @NonNull
    public static ActivityAgentUserInfoBinding bind(@NonNull View rootView) {
        // The first child view that is missing is reported by its id.
        int id;
        missingId:
        {
            // Each step sets id before its lookup, so a break reports exactly the view that was
            // missing. If the assignment came after findViewById, the message would name the
            // previous view instead.
            id = R.id.icon_view;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.shape_image;
            ImageView shapeImage = rootView.findViewById(id);
            if (shapeImage == null) {
                break missingId;
            }

            id = R.id.agent_user_name;
            TextView agentUserName = rootView.findViewById(id);
            if (agentUserName == null) {
                break missingId;
            }

            id = R.id.agent_user_store_name;
            TextView agentUserStoreName = rootView.findViewById(id);
            if (agentUserStoreName == null) {
                break missingId;
            }

            id = R.id.agent_user_store_address;
            TextView agentUserStoreAddress = rootView.findViewById(id);
            if (agentUserStoreAddress == null) {
                break missingId;
            }

            id = R.id.flow_layout;
            FlowLayout flowLayout = rootView.findViewById(id);
            if (flowLayout == null) {
                break missingId;
            }

            id = R.id.container;
            TextView container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new ActivityAgentUserInfoBinding((LinearLayout) rootView, iconView, shapeImage, agentUserName, agentUserStoreName, agentUserStoreAddress, flowLayout, container);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException that carries the view's resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
