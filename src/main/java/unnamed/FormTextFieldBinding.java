/*
 * Binds the single TextInputLayout of component_form_text_field, whose views inflate adds straight
 * into the given parent. Because parent receives the inflated children, bind runs on parent, and
 * getRoot returns that parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the form text field layout, merged into its parent.
 */
public final class FormTextFieldBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputLayout textInputLayout;

  private FormTextFieldBinding(@NonNull View rootView, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.textInputLayout = textInputLayout;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTextFieldBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.component_form_text_field, parent);
    return bind(parent);
  }

  @NonNull
  public static FormTextFieldBinding bind(@NonNull View rootView) {
    int id = R.id.text_input_layout;
    // findViewById also matches rootView itself, so this works whether rootView is the parent
    // holding the layout or the TextInputLayout. With one id, a missing view throws at once,
    // without a labeled block.
    TextInputLayout textInputLayout = rootView.findViewById(id);
    if (textInputLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FormTextFieldBinding(rootView, textInputLayout);
  }
}
