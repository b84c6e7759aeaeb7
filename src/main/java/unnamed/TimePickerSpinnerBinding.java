/*
 * Inflates component_time_picker_spinner or binds an existing column view, finding the keyboard
 * field, its box and the spinner by id. TimePickerDialogBinding calls bind once for each of its
 * two columns. A missing view throws a NullPointerException that names its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.BoxComponent;
import com.solvezo.empark.common.components.spinner.SpinnerComponent;

/**
 * Holds the views of one column of the time picker (component_time_picker_spinner): the spinner
 * and the box with the field that replaces it in keyboard mode.
 */
public final class TimePickerSpinnerBinding {
  /**
   * bind casts the root to FrameLayout, so another root type throws ClassCastException.
   */
  private final FrameLayout rootView;

  public final EditText keyboardInput;

  public final BoxComponent keyboardInputContainer;

  public final SpinnerComponent spinner;

  private TimePickerSpinnerBinding(FrameLayout rootView, EditText keyboardInput,
      BoxComponent keyboardInputContainer, SpinnerComponent spinner) {
    this.rootView = rootView;
    this.keyboardInput = keyboardInput;
    this.keyboardInputContainer = keyboardInputContainer;
    this.spinner = spinner;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static TimePickerSpinnerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached, so the view passed to bind is the column root even when it is added to
    // parent.
    View root = inflater.inflate(R.layout.component_time_picker_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TimePickerSpinnerBinding bind(View rootView) {
    int id;
    // The lookup order is keyboard_input, keyboard_input_container, spinner. The first missing
    // view is the one reported.
    missingId: {
      id = R.id.keyboard_input;
      EditText keyboardInput = ViewLookup.findChildViewById(rootView, id);
      if (keyboardInput == null) {
        break missingId;
      }

      id = R.id.keyboard_input_container;
      BoxComponent keyboardInputContainer = ViewLookup.findChildViewById(rootView, id);
      if (keyboardInputContainer == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerComponent spinner = ViewLookup.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The cast runs only once all three views have been found.
      return new TimePickerSpinnerBinding((FrameLayout) rootView, keyboardInput,
          keyboardInputContainer, spinner);
    }
    // The resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
