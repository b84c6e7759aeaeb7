/*
 * Holds typed references to the views of one catalog list item layout, whose root is a
 * BoxComponent. inflate builds the view tree and hands it to bind, which looks up each required
 * child by ID and fails fast if any is absent, so a returned binding has every field non-null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.BoxComponent;
import com.solvezo.empark.common.components.StatusLabelComponent;

public final class CatalogListItemBinding {

    public final StatusLabelComponent badge;

    public final ImageView icon;

    public final ImageView rightControl;

    public final TextView rightTitle;

    public final TextView rightTitlePrefix;

    private final BoxComponent root;

    public final TextView title;

    private CatalogListItemBinding(
        BoxComponent root,
        StatusLabelComponent badge,
        ImageView icon,
        ImageView rightControl,
        TextView rightTitle,
        TextView rightTitlePrefix,
        TextView title
    ) {
        this.root = root;
        this.badge = badge;
        this.icon = icon;
        this.rightControl = rightControl;
        this.rightTitle = rightTitle;
        this.rightTitlePrefix = rightTitlePrefix;
        this.title = title;
    }

    /**
     * Looks up the six children in a fixed order: badge, icon, right control, right title, its
     * prefix, title. The first null ends the search; on success the root is cast to BoxComponent,
     * so a root of another type throws ClassCastException.
     */
    public static CatalogListItemBinding bind(View rootView) {
        int id;
        // id is updated before each lookup so that, when control falls out of this labeled block,
        // it holds the ID of the first child that was not found.
        missingId: {
            id = R.id.badge;
            StatusLabelComponent badge = ViewLookup.findChildViewById(rootView, R.id.badge);
            if (badge != null) {
                id = R.id.icon;
                ImageView icon = ViewLookup.findChildViewById(rootView, R.id.icon);
                if (icon != null) {
                    id = R.id.right_control;
                    ImageView rightControl = ViewLookup.findChildViewById(rootView, R.id.right_control);
                    if (rightControl != null) {
                        id = R.id.right_title;
                        TextView rightTitle = ViewLookup.findChildViewById(rootView, R.id.right_title);
                        if (rightTitle != null) {
                            id = R.id.right_title_prefix;
                            TextView rightTitlePrefix = ViewLookup.findChildViewById(rootView, R.id.right_title_prefix);
                            if (rightTitlePrefix != null) {
                                id = R.id.title;
                                TextView title = ViewLookup.findChildViewById(rootView, R.id.title);
                                if (title != null) {
                                    return new CatalogListItemBinding((BoxComponent) rootView, badge, icon, rightControl, rightTitle, rightTitlePrefix, title);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if badge and icon are found but right_control is not, id still equals
        // R.id.right_control and its resource name goes into the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CatalogListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the parent only supplies layout parameters;
        // attaching, if asked, happens below.
        View root = inflater.inflate(R.layout.component_bottom_sheet_content_catalog_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
