/*
 * inflate creates the layout with no parent and hands it to bind, which looks up each required
 * child by id in a fixed order and throws on the first one missing. Only when all nine are found
 * does bind cast the root to FrameLayout and call the private constructor, so callers read ready,
 * non-null fields and attach getRoot themselves.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.solvezo.empark.common.components.RetryComponent;
import com.solvezo.empark.common.components.detail.DetailInfoHeaderComponent;
import com.solvezo.empark.presentation.design_system.banner.BannerComponent;
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent;
import com.solvezo.empark.presentation.design_system.list.ListItemStandardToggleComponent;
import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the activity_express_entry_detail layout, whose root is a
 * FrameLayout.
 */
public final class ExpressEntryDetailBinding {
  /**
   * Kept private so the root is reached only through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout detail;

  @NonNull
  public final BannerComponent banner;

  @NonNull
  public final DetailInfoHeaderComponent header;

  /**
   * This and endDateCell share a component type and differ only by id, so swapping their ids in
   * the layout would swap the cells without any error in bind.
   */
  @NonNull
  public final ListItemStandardActionableComponent paymentMethodCell;

  @NonNull
  public final LinearLayout endDateSection;

  @NonNull
  public final ListItemStandardToggleComponent endDateToggle;

  @NonNull
  public final ListItemStandardActionableComponent endDateCell;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final RetryComponent retry;

  /**
   * Private, so bind is the only way to build a binding and every field has passed its null check.
   */
  private ExpressEntryDetailBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout detail, @NonNull BannerComponent banner, @NonNull DetailInfoHeaderComponent header, @NonNull ListItemStandardActionableComponent paymentMethodCell, @NonNull LinearLayout endDateSection, @NonNull ListItemStandardToggleComponent endDateToggle, @NonNull ListItemStandardActionableComponent endDateCell, @NonNull Button deleteButton, @NonNull RetryComponent retry) {
    this.rootView = rootView;
    this.detail = detail;
    this.banner = banner;
    this.header = header;
    this.paymentMethodCell = paymentMethodCell;
    this.endDateSection = endDateSection;
    this.endDateToggle = endDateToggle;
    this.endDateCell = endDateCell;
    this.deleteButton = deleteButton;
    this.retry = retry;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpressEntryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, inflate returns the layout's own root unattached;
    // the caller must add getRoot to a window or view itself.
    return bind(inflater.inflate(R.layout.activity_express_entry_detail, null, false));
  }

  @NonNull
  public static ExpressEntryDetailBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its descendants. Each null result throws a
    // NullPointerException carrying that id's resource name, and no later lookups run, so only the
    // first absent view in this order is reported.
    LinearLayout detail = rootView.findViewById(R.id.detail);
    if (detail == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.detail));
    }
    BannerComponent banner = rootView.findViewById(R.id.banner);
    if (banner == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.banner));
    }
    DetailInfoHeaderComponent header = rootView.findViewById(R.id.header);
    if (header == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.header));
    }
    ListItemStandardActionableComponent paymentMethodCell = rootView.findViewById(R.id.payment_method_cell);
    if (paymentMethodCell == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.payment_method_cell));
    }
    LinearLayout endDateSection = rootView.findViewById(R.id.end_date_section);
    if (endDateSection == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.end_date_section));
    }
    ListItemStandardToggleComponent endDateToggle = rootView.findViewById(R.id.end_date_toggle);
    if (endDateToggle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.end_date_toggle));
    }
    ListItemStandardActionableComponent endDateCell = rootView.findViewById(R.id.end_date_cell);
    if (endDateCell == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.end_date_cell));
    }
    // The assignment casts to Button, so a view of another type under this id fails here with a
    // ClassCastException rather than the missing-view error.
    Button deleteButton = rootView.findViewById(R.id.delete_button);
    if (deleteButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.delete_button));
    }
    RetryComponent retry = rootView.findViewById(R.id.retry);
    if (retry == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.retry));
    }
    // The cast comes after all lookups, so a root that is not a FrameLayout surfaces as a
    // ClassCastException only once every child was found.
    return new ExpressEntryDetailBinding((FrameLayout) rootView, detail, banner, header, paymentMethodCell, endDateSection, endDateToggle, endDateCell, deleteButton, retry);
  }
}
