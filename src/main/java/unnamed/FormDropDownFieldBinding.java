/*
 * Binds five views of the form_drop_down_field layout onto one object: a label, a value, a
 * trailing icon, a container and a supporting text. The root of that object is the parent the
 * views were inflated into. inflate attaches the layout's views to parent and then binds parent
 * itself, so getRoot returns the caller's ViewGroup rather than a view of this layout. bind checks
 * the ids in field order and stops at the first one that is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the form drop-down field layout, merged into its parent.
 */
public final class FormDropDownFieldBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final View container;

  @NonNull
  public final TextView supportingTextView;

  private FormDropDownFieldBinding(@NonNull View rootView, @NonNull TextView labelView,
      @NonNull TextView valueView, @NonNull ImageView trailingIcon, @NonNull View container,
      @NonNull TextView supportingTextView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.valueView = valueView;
    this.trailingIcon = trailingIcon;
    this.container = container;
    this.supportingTextView = supportingTextView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormDropDownFieldBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent because parent is non-null; the views become
    // parent's children, which is why parent, not the inflated result, is bound.
    inflater.inflate(R.layout.form_drop_down_field, parent);
    return bind(parent);
  }

  @NonNull
  public static FormDropDownFieldBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so it still holds the failing id when a break leaves the
    // block. With labelView and valueView present but no trailing icon, the message names
    // trailing_icon.
    missingId: {
      id = R.id.label_view;
      TextView labelView = rootView.findViewById(id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.value_view;
      TextView valueView = rootView.findViewById(id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.trailing_icon;
      ImageView trailingIcon = rootView.findViewById(id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.container;
      View container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.supporting_text_view;
      TextView supportingTextView = rootView.findViewById(id);
      if (supportingTextView == null) {
        break missingId;
      }

      return new FormDropDownFieldBinding(rootView, labelView, valueView, trailingIcon, container, supportingTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
