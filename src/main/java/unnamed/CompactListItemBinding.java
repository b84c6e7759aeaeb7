/*
 * Binds the four required children of a compact selectable list item (divider, icon, radio button,
 * title) under a BoxComponent root. inflate creates the tree and passes it to bind, which either
 * returns a binding with every field set or throws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.BoxComponent;
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent;

public final class CompactListItemBinding {

    private final BoxComponent root;

    public final HorizontalDividerComponent divider;

    public final ImageView icon;

    public final RadioButton radioButton;

    public final TextView title;

    private CompactListItemBinding(
        BoxComponent root,
        HorizontalDividerComponent divider,
        ImageView icon,
        RadioButton radioButton,
        TextView title
    ) {
        this.root = root;
        this.divider = divider;
        this.icon = icon;
        this.radioButton = radioButton;
        this.title = title;
    }

    /**
     * Same fail-fast lookup as the catalog item binding, over four IDs in the order divider, icon,
     * radio_button, title; a missing child yields a NullPointerException naming that ID's
     * resource.
     */
    public static CompactListItemBinding bind(View rootView) {
        int id;
        // On leaving this block without a match, id names the first lookup that returned null,
        // e.g. R.id.radio_button when divider and icon exist but the radio button does not.
        missingId: {
            id = R.id.divider;
            HorizontalDividerComponent divider = ViewLookup.findChildViewById(rootView, R.id.divider);
            if (divider != null) {
                id = R.id.icon;
                ImageView icon = ViewLookup.findChildViewById(rootView, R.id.icon);
                if (icon != null) {
                    id = R.id.radio_button;
                    RadioButton radioButton = ViewLookup.findChildViewById(rootView, R.id.radio_button);
                    if (radioButton != null) {
                        id = R.id.title;
                        TextView title = ViewLookup.findChildViewById(rootView, R.id.title);
                        if (title != null) {
                            return new CompactListItemBinding((BoxComponent) rootView, divider, icon, radioButton, title);
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CompactListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.component_list_item_compact_selectable_legacy, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
