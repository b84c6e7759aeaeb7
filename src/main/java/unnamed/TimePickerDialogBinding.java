/*
 * Inflates dialog_time_picker or wraps an existing view, then finds each child by id and keeps
 * them in final fields. The hour and minute columns are bound through TimePickerSpinnerBinding, so
 * a column lacking its own views fails inside that nested bind. Any missing id ends in a
 * NullPointerException that names the resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;

/**
 * Holds the views of the time picker dialog (dialog_time_picker): the header, the hour and minute
 * columns, the keyboard/spinner switch and the close and save buttons.
 */
public final class TimePickerDialogBinding {
  /**
   * Typed LinearLayout because bind casts the root, so any other root type throws
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final ImageView closeButton;

  public final TextView descriptionText;

  /**
   * Each column has its own holder, whose fields reach the spinner and keyboard field of that
   * column.
   */
  public final TimePickerSpinnerBinding hourPicker;

  public final TimePickerSpinnerBinding minutePicker;

  public final Button saveButton;

  public final ImageView switchModeButton;

  public final TextView titleText;

  private TimePickerDialogBinding(LinearLayout rootView, ImageView closeButton,
      TextView descriptionText, TimePickerSpinnerBinding hourPicker,
      TimePickerSpinnerBinding minutePicker, Button saveButton, ImageView switchModeButton,
      TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.descriptionText = descriptionText;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.saveButton = saveButton;
    this.switchModeButton = switchModeButton;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into LayoutParams.
   */
  public static TimePickerDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TimePickerDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so that the returned view is the layout root, then attaches with addView
    // when asked. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TimePickerDialogBinding bind(View rootView) {
    int id;
    // id always holds the id being looked up, so a break reports the first missing view in this
    // fixed order.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewLookup.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewLookup.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.hour_picker;
      View hourPicker = ViewLookup.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }
      // The hour column is bound as soon as it is found, so a column missing its inner views
      // throws here, before minute_picker is checked.
      TimePickerSpinnerBinding binding_hourPicker = TimePickerSpinnerBinding.bind(hourPicker);

      id = R.id.minute_picker;
      View minutePicker = ViewLookup.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }
      TimePickerSpinnerBinding binding_minutePicker = TimePickerSpinnerBinding.bind(minutePicker);

      id = R.id.save_button;
      Button saveButton = ViewLookup.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.switch_mode_button;
      ImageView switchModeButton = ViewLookup.findChildViewById(rootView, id);
      if (switchModeButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewLookup.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after every lookup has succeeded.
      return new TimePickerDialogBinding((LinearLayout) rootView, closeButton, descriptionText,
          binding_hourPicker, binding_minutePicker, saveButton, switchModeButton, titleText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
