/*
 * Wraps the views of the subscription setup screen so callers can reach them as typed fields.
 * inflate creates the layout and hands its root to bind. bind resolves fifteen ids in a fixed
 * order and builds the binding only when all are present. Two of the ids are roots of included
 * layouts, and their views are wrapped in their own bindings, PlanInfoBinding and ToolbarBinding,
 * rather than stored as plain views. A missing id makes bind throw with that id's resource name.
 * The root is a ConstraintLayout exposed through getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.ContainedSectionComponent;
import com.solvezo.empark.common.components.RetryComponent;
import com.solvezo.empark.presentation.design_system.banner.BannerComponent;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.presentation.design_system.buttons.TertiaryButtonComponent;
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent;
import com.solvezo.empark.presentation.design_system.covered_scrolls.CoveredScrollView;
import com.solvezo.empark.presentation.design_system.dock.DockComponent;
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent;
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent;

public final class SubscriptionsSetupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonComponent ctaButton;

  @NonNull
  public final TertiaryButtonComponent directionsButton;

  @NonNull
  public final DockComponent dock;

  @NonNull
  public final ContentHeaderComponent header;

  @NonNull
  public final ListItemStandardActionableComponent paymentMethodCell;

  @NonNull
  public final ListFooterStandardComponent paymentSummary;

  @NonNull
  public final ContainedSectionComponent paymentSummaryContainer;

  /**
   * The nested binding for the view found under R.id.plan_info, not that view itself.
   */
  @NonNull
  public final PlanInfoBinding planInfo;

  @NonNull
  public final RetryComponent retry;

  @NonNull
  public final CoveredScrollView scrollView;

  @NonNull
  public final LinearLayout scrollViewLinearLayout;

  @NonNull
  public final ListItemStandardActionableComponent startDateCell;

  /**
   * The nested binding for the view found under R.id.toolbar_component. The field name differs
   * from the id.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ListItemStandardActionableComponent vehicleCell;

  @NonNull
  public final BannerComponent warningBanner;

  private SubscriptionsSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonComponent ctaButton, @NonNull TertiaryButtonComponent directionsButton,
      @NonNull DockComponent dock, @NonNull ContentHeaderComponent header,
      @NonNull ListItemStandardActionableComponent paymentMethodCell,
      @NonNull ListFooterStandardComponent paymentSummary,
      @NonNull ContainedSectionComponent paymentSummaryContainer, @NonNull PlanInfoBinding planInfo,
      @NonNull RetryComponent retry, @NonNull CoveredScrollView scrollView,
      @NonNull LinearLayout scrollViewLinearLayout,
      @NonNull ListItemStandardActionableComponent startDateCell,
      @NonNull ToolbarBinding toolbar,
      @NonNull ListItemStandardActionableComponent vehicleCell,
      @NonNull BannerComponent warningBanner) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.directionsButton = directionsButton;
    this.dock = dock;
    this.header = header;
    this.paymentMethodCell = paymentMethodCell;
    this.paymentSummary = paymentSummary;
    this.paymentSummaryContainer = paymentSummaryContainer;
    this.planInfo = planInfo;
    this.retry = retry;
    this.scrollView = scrollView;
    this.scrollViewLinearLayout = scrollViewLinearLayout;
    this.startDateCell = startDateCell;
    this.toolbar = toolbar;
    this.vehicleCell = vehicleCell;
    this.warningBanner = warningBanner;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is inflated standalone and its declared layout
    // parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. The parent, when given, still supplies layout parameters,
    // and the view is added separately below only on request.
    View root = inflater.inflate(R.layout.activity_subscriptions_setup, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsSetupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Each failed lookup breaks out of this labelled block, leaving id set to the view that was
    // not found. Only a full set of views reaches the constructor call inside. Lookups run in the
    // order written, so the first gap is the one reported.
    missingId: {
      id = R.id.cta_button;
      PrimaryButtonComponent ctaButton = ViewLookup.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.directions_btn;
      TertiaryButtonComponent directionsButton = ViewLookup.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.dock;
      DockComponent dock = ViewLookup.findChildViewById(rootView, id);
      if (dock == null) {
        break missingId;
      }

      id = R.id.header;
      ContentHeaderComponent header = ViewLookup.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.payment_method_cell;
      ListItemStandardActionableComponent paymentMethodCell = ViewLookup.findChildViewById(rootView, id);
      if (paymentMethodCell == null) {
        break missingId;
      }

      id = R.id.payment_summary;
      ListFooterStandardComponent paymentSummary = ViewLookup.findChildViewById(rootView, id);
      if (paymentSummary == null) {
        break missingId;
      }

      id = R.id.payment_summary_container;
      ContainedSectionComponent paymentSummaryContainer = ViewLookup.findChildViewById(rootView, id);
      if (paymentSummaryContainer == null) {
        break missingId;
      }

      id = R.id.plan_info;
      // Found as a plain View, because it is the root of an included layout whose own binding
      // wraps it on the next step.
      View planInfo = ViewLookup.findChildViewById(rootView, id);
      if (planInfo == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the plan info binding is built before retry and the
      // later views are checked.
      PlanInfoBinding binding_planInfo = PlanInfoBinding.bind(planInfo);

      id = R.id.retry;
      RetryComponent retry = ViewLookup.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      CoveredScrollView scrollView = ViewLookup.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_view_linear_layout;
      LinearLayout scrollViewLinearLayout = ViewLookup.findChildViewById(rootView, id);
      if (scrollViewLinearLayout == null) {
        break missingId;
      }

      id = R.id.start_date_cell;
      ListItemStandardActionableComponent startDateCell = ViewLookup.findChildViewById(rootView, id);
      if (startDateCell == null) {
        break missingId;
      }

      id = R.id.toolbar_component;
      // Looked up by R.id.toolbar_component and, like plan_info, wrapped in its own binding before
      // vehicle_cell is resolved.
      View toolbar = ViewLookup.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.vehicle_cell;
      ListItemStandardActionableComponent vehicleCell = ViewLookup.findChildViewById(rootView, id);
      if (vehicleCell == null) {
        break missingId;
      }

      id = R.id.warning_banner;
      BannerComponent warningBanner = ViewLookup.findChildViewById(rootView, id);
      if (warningBanner == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed. The two nested
      // bindings are passed in place of their root views.
      return new SubscriptionsSetupBinding((ConstraintLayout) rootView, ctaButton, directionsButton,
          dock, header, paymentMethodCell, paymentSummary, paymentSummaryContainer, binding_planInfo,
          retry, scrollView, scrollViewLinearLayout, startDateCell, binding_toolbar, vehicleCell,
          warningBanner);
    }
    // Turns the numeric id into its resource name for the message. For example, if both dock and
    // retry are absent, the message names dock, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
