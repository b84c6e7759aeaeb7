/*
 * Binds the views of the activity_subscriptions_detail layout. inflate builds the view tree,
 * attaches it to the parent when asked, and hands the root to bind. bind finds nine required
 * children in a fixed order and stops with a NullPointerException naming the first missing id. The
 * toolbar child is not kept as a view; it is wrapped in its own ToolbarBinding. The root is cast
 * to ConstraintLayout and stored with the rest in an immutable holder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.RetryComponent;
import com.solvezo.empark.common.components.detail.DetailInfoComponent;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent;
import com.solvezo.empark.presentation.design_system.covered_scrolls.CoveredScrollView;
import com.solvezo.empark.presentation.design_system.dock.DockComponent;
import com.solvezo.empark.presentation.design_system.note.NoteComponent;

public final class SubscriptionDetailBinding {
    /**
     * Kept private and returned by getRootLayout; bind's cast means the layout root must be a
     * ConstraintLayout or a ClassCastException is thrown.
     */
    private final ConstraintLayout rootLayout;

    public final SecondaryButtonComponent cancelButton;

    public final NoteComponent detailFooterMessage;

    public final DetailInfoComponent detailInfoWrapper;

    public final DockComponent dock;

    public final RetryComponent retry;

    public final PrimaryButtonComponent retryPaymentButton;

    public final CoveredScrollView scrollView;

    public final SecondaryButtonComponent termsButton;

    /**
     * A nested binding built from the toolbar_component view, not the view itself.
     */
    public final ToolbarBinding toolbarComponent;

    private SubscriptionDetailBinding(ConstraintLayout rootLayout, SecondaryButtonComponent cancelButton,
                                      NoteComponent detailFooterMessage,
                                      DetailInfoComponent detailInfoWrapper, DockComponent dock,
                                      RetryComponent retry, PrimaryButtonComponent retryPaymentButton,
                                      CoveredScrollView scrollView, SecondaryButtonComponent termsButton,
                                      ToolbarBinding toolbarComponent) {
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.detailFooterMessage = detailFooterMessage;
        this.detailInfoWrapper = detailInfoWrapper;
        this.dock = dock;
        this.retry = retry;
        this.retryPaymentButton = retryPaymentButton;
        this.scrollView = scrollView;
        this.termsButton = termsButton;
        this.toolbarComponent = toolbarComponent;
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    public static SubscriptionDetailBinding bind(View rootView) {
        // Holds the id of the lookup in progress. After a failed null check, control leaves the
        // nested ifs with id still naming the missing view, and the code after the block reports
        // it.
        int id;
        missingId:
        {
            // The lookup order decides which view is reported when several are missing:
            // cancel_button is checked first and toolbar_component last.
            id = R.id.cancel_button;
            SecondaryButtonComponent cancelButton = ViewLookup.findChildViewById(rootView, R.id.cancel_button);
            if (cancelButton != null) {
                id = R.id.detail_footer_message;
                NoteComponent detailFooterMessage = ViewLookup.findChildViewById(rootView, R.id.detail_footer_message);
                if (detailFooterMessage != null) {
                    id = R.id.detail_info_wrapper;
                    DetailInfoComponent detailInfoWrapper = ViewLookup.findChildViewById(rootView,
                            R.id.detail_info_wrapper);
                    if (detailInfoWrapper != null) {
                        id = R.id.dock;
                        DockComponent dock = ViewLookup.findChildViewById(rootView, R.id.dock);
                        if (dock != null) {
                            id = R.id.retry;
                            RetryComponent retry = ViewLookup.findChildViewById(rootView, R.id.retry);
                            if (retry != null) {
                                id = R.id.retry_payment_button;
                                PrimaryButtonComponent retryPaymentButton = ViewLookup.findChildViewById(rootView,
                                        R.id.retry_payment_button);
                                if (retryPaymentButton != null) {
                                    id = R.id.scroll_view;
                                    CoveredScrollView scrollView = ViewLookup.findChildViewById(rootView, R.id.scroll_view);
                                    if (scrollView != null) {
                                        id = R.id.terms_button;
                                        SecondaryButtonComponent termsButton = ViewLookup.findChildViewById(rootView,
                                                R.id.terms_button);
                                        if (termsButton != null) {
                                            id = R.id.toolbar_component;
                                            // Looked up as a plain View because only
                                            // ToolbarBinding.bind needs it, not a concrete
                                            // component type.
                                            View toolbarComponent = ViewLookup.findChildViewById(rootView, R.id.toolbar_component);
                                            if (toolbarComponent != null) {
                                                // The nested binding is created only after all eight
                                                // other views have been found.
                                                ToolbarBinding binding = ToolbarBinding.bind(toolbarComponent);
                                                return new SubscriptionDetailBinding((ConstraintLayout) rootView,
                                                        cancelButton, detailFooterMessage, detailInfoWrapper, dock,
                                                        retry, retryPaymentButton, scrollView, termsButton, binding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, when retry exists but retry_payment_button does not, id is
        // R.id.retry_payment_button and getResourceName gives that resource's name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SubscriptionDetailBinding inflate(LayoutInflater inflater) {
        // The no-parent form: the root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    public static SubscriptionDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflation never attaches here, so the parent is used for layout params. When
        // attachToParent is true the view is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_subscriptions_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any addView, so a missing child throws while the view is already in
        // the parent.
        return bind(root);
    }
}
