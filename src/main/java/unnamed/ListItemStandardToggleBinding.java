/*
 * Gives typed access to a toggle list-item layout whose root is a BoxComponent. bind looks up
 * seven required children by ID in a fixed order and throws on the first one missing, so the error
 * names only that ID. The top badge child is not kept as a raw view but wrapped by
 * TopBadgeBinding.bind, nesting its binding. inflate builds the layout without attaching,
 * optionally adds it to the parent, then binds it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.BoxComponent;
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ListItemStandardToggleBinding {
    private final BoxComponent rootView;
    public final TextView description;
    public final HorizontalDividerComponent divider;
    public final ImageView icon;
    public final LinearLayout mainLayout;
    public final TextView title;
    public final SwitchMaterial toggle;
    public final TopBadgeBinding topBadge;

    private ListItemStandardToggleBinding(
            BoxComponent root,
            TextView description,
            HorizontalDividerComponent divider,
            ImageView icon,
            LinearLayout mainLayout,
            TextView title,
            SwitchMaterial toggle,
            TopBadgeBinding topBadge
    ) {
        this.rootView = root;
        this.description = description;
        this.divider = divider;
        this.icon = icon;
        this.mainLayout = mainLayout;
        this.title = title;
        this.toggle = toggle;
        this.topBadge = topBadge;
    }

    /**
     * The single id variable is reused across lookups so each error message resolves the name of
     * the ID that actually failed.
     */
    public static ListItemStandardToggleBinding bind(View view) {
        int id = R.id.description;
        TextView description = ViewLookup.findChildViewById(view, id);
        if (description == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.divider;
        HorizontalDividerComponent divider = ViewLookup.findChildViewById(view, id);
        if (divider == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.icon;
        ImageView icon = ViewLookup.findChildViewById(view, id);
        if (icon == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.main_layout;
        LinearLayout mainLayout = ViewLookup.findChildViewById(view, id);
        if (mainLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.title;
        TextView title = ViewLookup.findChildViewById(view, id);
        if (title == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.toggle;
        SwitchMaterial toggle = ViewLookup.findChildViewById(view, id);
        if (toggle == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.top_badge;
        // Looked up as a plain View because only its presence is checked here; its typed children
        // are resolved by the nested binding.
        View topBadgeRoot = ViewLookup.findChildViewById(view, id);
        if (topBadgeRoot == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // Runs after the null check so TopBadgeBinding.bind never receives null; a view missing
        // inside the badge surfaces from that call instead.
        TopBadgeBinding topBadge = TopBadgeBinding.bind(topBadgeRoot);

        // The cast assumes the passed view is the layout root; any other view type throws
        // ClassCastException here, after all children were found.
        return new ListItemStandardToggleBinding(
                (BoxComponent) view,
                description,
                divider,
                icon,
                mainLayout,
                title,
                toggle,
                topBadge
        );
    }

    public static ListItemStandardToggleBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the returned view is the inflated root, not the parent; passing
        // parent still lets its layout params be generated.
        View view = inflater.inflate(R.layout.component_list_item_standard_toggle, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise this call throws a
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }
}
