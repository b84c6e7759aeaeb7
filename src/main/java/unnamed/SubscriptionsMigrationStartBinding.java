/*
 * Holds direct references to the views of the subscriptions migration start layout, so callers
 * avoid repeated lookups. inflate builds the layout and passes its root to bind. bind looks up
 * each required child by ID, wraps the toolbar view in its own ToolbarBinding, and throws a
 * NullPointerException naming the first ID that is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.LabeledCheckBoxComponent;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.presentation.design_system.covered_scrolls.CoveredScrollView;
import com.solvezo.empark.presentation.design_system.dock.DockComponent;
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent;
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent;

public final class SubscriptionsMigrationStartBinding {
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * bind casts the given root to ConstraintLayout, so a root of another type fails there with a
     * ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final LabeledCheckBoxComponent checkBox;

    public final PrimaryButtonComponent ctaButton;

    public final DockComponent dock;

    public final LinearLayout mainContent;

    public final CoveredScrollView scrollView;

    /**
     * A nested binding rather than a view, because the toolbar child is itself bound through
     * ToolbarBinding.bind.
     */
    public final ToolbarBinding toolbar;

    public final FormDropDownFieldComponent vatCountryField;

    public final FormTextFieldComponent vatNumberField;

    private SubscriptionsMigrationStartBinding(ConstraintLayout rootView,
            LabeledCheckBoxComponent checkBox, PrimaryButtonComponent ctaButton,
            DockComponent dock, LinearLayout mainContent,
            CoveredScrollView scrollView, ToolbarBinding toolbar,
            FormDropDownFieldComponent vatCountryField,
            FormTextFieldComponent vatNumberField) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.ctaButton = ctaButton;
        this.dock = dock;
        this.mainContent = mainContent;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.vatCountryField = vatCountryField;
        this.vatNumberField = vatNumberField;
    }

    /**
     * Inflates detached from any parent, so the caller must add getRoot() to a container itself.
     */
    public static SubscriptionsMigrationStartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SubscriptionsMigrationStartBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the call returns the layout root rather than the
        // parent, and attaching is done by hand below. When attachToParent is true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_subscriptions_migration_start, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SubscriptionsMigrationStartBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID just
        // tried, so the code after the block can report exactly which view was missing. Reaching
        // the return means every lookup succeeded.
        missingId: {
            id = R.id.check_box;
            LabeledCheckBoxComponent checkBox = ViewLookup.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.cta_button;
            PrimaryButtonComponent ctaButton = ViewLookup.findChildViewById(rootView, id);
            if (ctaButton == null) {
                break missingId;
            }

            id = R.id.dock;
            DockComponent dock = ViewLookup.findChildViewById(rootView, id);
            if (dock == null) {
                break missingId;
            }

            id = R.id.main_content;
            LinearLayout mainContent = ViewLookup.findChildViewById(rootView, id);
            if (mainContent == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            CoveredScrollView scrollView = ViewLookup.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.toolbar_component;
            View toolbar = ViewLookup.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Reached only once the toolbar view exists, so ToolbarBinding.bind never receives
            // null here.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            id = R.id.vat_country_field;
            FormDropDownFieldComponent vatCountryField = ViewLookup.findChildViewById(rootView, id);
            if (vatCountryField == null) {
                break missingId;
            }

            id = R.id.vat_number_field;
            FormTextFieldComponent vatNumberField = ViewLookup.findChildViewById(rootView, id);
            if (vatNumberField == null) {
                break missingId;
            }

            return new SubscriptionsMigrationStartBinding((ConstraintLayout) rootView, checkBox,
                    ctaButton, dock, mainContent, scrollView, binding_toolbar, vatCountryField,
                    vatNumberField);
        }
        // Turns the numeric ID into its resource name so the exception message is readable; for
        // example, it contains vat_number_field when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
