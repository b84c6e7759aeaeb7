/*
 * Turns the migration setup layout into one object of typed view references, so screen code reads
 * fields instead of searching by id. Both inflate overloads end in bind, which either finds every
 * required view or throws, so no binding is ever only partly filled. The views inside the
 * subscription card are looked up by that card's own binding class, not by this one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.ContainedSectionComponent;
import com.solvezo.empark.presentation.design_system.banner.BannerComponent;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.presentation.design_system.buttons.TertiaryButtonComponent;
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent;
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent;
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent;

/**
 * Holds the views of the subscriptions migration setup layout, each found by id once in bind.
 * subscriptionCard holds the binding of a nested layout, not a plain view.
 */
public final class SubscriptionsMigrationSetupBinding {
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView is private and reached through getRoot; it is the inflated view itself, cast to
     * LinearLayout in bind.
     */
    private final LinearLayout rootView;

    public final BannerComponent banner;

    public final LinearLayout contentContainer;

    public final ContentHeaderComponent contentHeader;

    public final PrimaryButtonComponent ctaButton;

    public final TertiaryButtonComponent directionsBtn;

    public final ListFooterStandardComponent footer;

    public final ContainedSectionComponent footerContainer;

    public final ListItemStandardActionableComponent paymentMethodCell;

    /**
     * Holds the card's own binding, built from the view with id subscription_card, so the card's
     * inner views are reached through it.
     */
    public final SubscriptionMigrationCardBinding subscriptionCard;

    public final ListItemStandardActionableComponent vehicleCell;

    /**
     * Only bind calls this constructor, and only after each lookup has returned a view.
     */
    private SubscriptionsMigrationSetupBinding(LinearLayout rootView,
            BannerComponent banner,
            LinearLayout contentContainer,
            ContentHeaderComponent contentHeader,
            PrimaryButtonComponent ctaButton,
            TertiaryButtonComponent directionsBtn,
            ListFooterStandardComponent footer,
            ContainedSectionComponent footerContainer,
            ListItemStandardActionableComponent paymentMethodCell,
            SubscriptionMigrationCardBinding subscriptionCard,
            ListItemStandardActionableComponent vehicleCell) {
        this.rootView = rootView;
        this.banner = banner;
        this.contentContainer = contentContainer;
        this.contentHeader = contentHeader;
        this.ctaButton = ctaButton;
        this.directionsBtn = directionsBtn;
        this.footer = footer;
        this.footerContainer = footerContainer;
        this.paymentMethodCell = paymentMethodCell;
        this.subscriptionCard = subscriptionCard;
        this.vehicleCell = vehicleCell;
    }

    /**
     * Inflates with no parent and no attachment.
     */
    public static SubscriptionsMigrationSetupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SubscriptionsMigrationSetupBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; parent, when given, only supplies the root's layout
        // parameters, and the root is added to it in the next step only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_subscriptions_migration_setup, parent,
                false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each required view is looked up in a fixed order. The first one not found breaks out with id
     * still holding its resource id, so the exception names exactly that view.
     */
    public static SubscriptionsMigrationSetupBinding bind(View rootView) {
        int id;
        // The labeled block lets every failed lookup jump to the single throw after it; leaving
        // the block without returning is only possible through a break.
        missingId: {
            id = R.id.banner;
            BannerComponent banner = ViewLookup.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.content_container;
            LinearLayout contentContainer = ViewLookup.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.content_header;
            ContentHeaderComponent contentHeader = ViewLookup.findChildViewById(rootView, id);
            if (contentHeader == null) {
                break missingId;
            }

            id = R.id.cta_button;
            PrimaryButtonComponent ctaButton = ViewLookup.findChildViewById(rootView, id);
            if (ctaButton == null) {
                break missingId;
            }

            id = R.id.directions_btn;
            TertiaryButtonComponent directionsBtn = ViewLookup.findChildViewById(rootView, id);
            if (directionsBtn == null) {
                break missingId;
            }

            id = R.id.footer;
            ListFooterStandardComponent footer = ViewLookup.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.footer_container;
            ContainedSectionComponent footerContainer = ViewLookup.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = R.id.payment_method_cell;
            ListItemStandardActionableComponent paymentMethodCell = ViewLookup.findChildViewById(rootView, id);
            if (paymentMethodCell == null) {
                break missingId;
            }

            id = R.id.subscription_card;
            // The card is found as a plain View and then handed to its own binding's bind, which
            // looks up the views inside it.
            View subscriptionCard = ViewLookup.findChildViewById(rootView, id);
            if (subscriptionCard == null) {
                break missingId;
            }
            // This runs before vehicle_cell is checked, so the card is bound even when that later
            // lookup then fails.
            SubscriptionMigrationCardBinding binding_subscriptionCard = SubscriptionMigrationCardBinding.bind(subscriptionCard);

            id = R.id.vehicle_cell;
            ListItemStandardActionableComponent vehicleCell = ViewLookup.findChildViewById(rootView, id);
            if (vehicleCell == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the root cast throws ClassCastException if
            // the layout's root is not a LinearLayout.
            return new SubscriptionsMigrationSetupBinding((LinearLayout) rootView,
                    banner, contentContainer, contentHeader, ctaButton, directionsBtn, footer, footerContainer, paymentMethodCell, binding_subscriptionCard, vehicleCell);
        }
        // id holds the resource id of the first view not found. For example, it is footer when
        // banner through directions_btn were all found. getResourceName turns that id into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
