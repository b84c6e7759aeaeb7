/*
 * Inflates parking_duration or wraps a view of it, resolving twelve children into typed fields
 * with ViewLookup.findChildViewById. bind checks them in a fixed order from confirm_button to
 * retry_component. The confirm button is bound at once through ConfirmButtonBinding.bind, so an
 * exception from that nested bind surfaces before any later id is checked. The first absent child
 * breaks out of the labeled block, and the shared tail turns the id last stored into a resource
 * name for the NullPointerException. Only when every lookup succeeds is the root cast to
 * LinearLayout and the binding built.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.RetryComponent;

/**
 * View binding for the parking duration screen (R.layout.parking_duration): the quick selection
 * list, the duration slider with its range, cost and end date and time, the retry view and the
 * confirm button. The root must be a LinearLayout.
 */
public final class ParkingDurationBinding {

  private final LinearLayout rootView;

  /**
   * A nested binding for the included confirm button, not a plain view.
   */
  public final ConfirmButtonBinding confirmButton;

  public final View quickSelectionContainer;

  public final RecyclerView quickSelectionRecyclerView;

  public final View sliderContainer;

  public final TextView sliderLabel;

  public final SeekBar durationSlider;

  public final TextView minText;

  public final TextView maxText;

  public final TextView costText;

  public final TextView dateText;

  public final TextView timeText;

  /**
   * The view under retry_component must be a RetryComponent, since the typed lookup assigns it to
   * that class.
   */
  public final RetryComponent retryComponent;

  private ParkingDurationBinding(LinearLayout rootView, ConfirmButtonBinding confirmButton,
      View quickSelectionContainer,
      RecyclerView quickSelectionRecyclerView,
      View sliderContainer,
      TextView sliderLabel,
      SeekBar durationSlider,
      TextView minText,
      TextView maxText,
      TextView costText,
      TextView dateText,
      TextView timeText,
      RetryComponent retryComponent) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.quickSelectionContainer = quickSelectionContainer;
    this.quickSelectionRecyclerView = quickSelectionRecyclerView;
    this.sliderContainer = sliderContainer;
    this.sliderLabel = sliderLabel;
    this.durationSlider = durationSlider;
    this.minText = minText;
    this.maxText = maxText;
    this.costText = costText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.retryComponent = retryComponent;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ParkingDurationBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  public static ParkingDurationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.parking_duration, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child.
   */
  public static ParkingDurationBinding bind(View rootView) {
    int id;
    // Each block stores id, looks up the view and breaks on null; for example, with min_text
    // absent, id is R.id.min_text when control leaves the block, and the message carries its
    // resource name.
    missingId: {
      id = R.id.confirm_button;
      View confirmButtonView = ViewLookup.findChildViewById(rootView, id);
      if (confirmButtonView == null) {
        break missingId;
      }
      // Bound before quick_selection_container is looked up; an exception thrown by the nested
      // bind ends this method with its own message instead of the one in this tail.
      ConfirmButtonBinding confirmButton = ConfirmButtonBinding.bind(confirmButtonView);

      id = R.id.quick_selection_container;
      View quickSelectionContainer = ViewLookup.findChildViewById(rootView, id);
      if (quickSelectionContainer == null) {
        break missingId;
      }

      id = R.id.quick_selection_recycler_view;
      RecyclerView quickSelectionRecyclerView = ViewLookup.findChildViewById(rootView, id);
      if (quickSelectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.slider_container;
      View sliderContainer = ViewLookup.findChildViewById(rootView, id);
      if (sliderContainer == null) {
        break missingId;
      }

      id = R.id.slider_label;
      TextView sliderLabel = ViewLookup.findChildViewById(rootView, id);
      if (sliderLabel == null) {
        break missingId;
      }

      id = R.id.duration_slider;
      SeekBar durationSlider = ViewLookup.findChildViewById(rootView, id);
      if (durationSlider == null) {
        break missingId;
      }

      id = R.id.min_text;
      TextView minText = ViewLookup.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = R.id.max_text;
      TextView maxText = ViewLookup.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.cost_text;
      TextView costText = ViewLookup.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewLookup.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewLookup.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.retry_component;
      RetryComponent retryComponent = ViewLookup.findChildViewById(rootView, id);
      if (retryComponent == null) {
        break missingId;
      }

      // All twelve children were found; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ParkingDurationBinding((LinearLayout) rootView, confirmButton, quickSelectionContainer, quickSelectionRecyclerView, sliderContainer, sliderLabel, durationSlider, minText, maxText, costText, dateText, timeText, retryComponent);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
