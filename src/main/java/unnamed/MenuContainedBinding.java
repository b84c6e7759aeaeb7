/*
 * Binds the menu item layout, a BoxComponent root with arrow, icon, icon container and title
 * children, into final fields. The inflate method inflates without attaching, optionally adds the
 * root to the parent, then hands it to bind, which checks each child in turn.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.BoxComponent;

public final class MenuContainedBinding {
    private final BoxComponent rootView;
    public final ImageView arrow;
    public final ImageView icon;
    public final BoxComponent iconContainer;
    public final TextView title;

    private MenuContainedBinding(BoxComponent rootView, ImageView arrow, ImageView icon, BoxComponent iconContainer, TextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.icon = icon;
        this.iconContainer = iconContainer;
        this.title = title;
    }

    public static MenuContainedBinding bind(View rootView) {
        // Each lookup first records its id, and the first null result skips the remaining nested
        // checks, so that id's resource name goes into the NullPointerException message.
        int id = R.id.arrow;
        ImageView arrow = ViewLookup.findChildViewById(rootView, R.id.arrow);
        if (arrow != null) {
            id = R.id.icon;
            ImageView icon = ViewLookup.findChildViewById(rootView, R.id.icon);
            if (icon != null) {
                id = R.id.iconContainer;
                BoxComponent iconContainer = ViewLookup.findChildViewById(rootView, R.id.iconContainer);
                if (iconContainer != null) {
                    id = R.id.title;
                    TextView title = ViewLookup.findChildViewById(rootView, R.id.title);
                    if (title != null) {
                        return new MenuContainedBinding((BoxComponent) rootView, arrow, icon, iconContainer, title);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MenuContainedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.component_menu_contained, parent, false);
        // Parent must be non-null when attachToParent is true; attaching by hand after a detached
        // inflate keeps the returned view the layout root rather than the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
