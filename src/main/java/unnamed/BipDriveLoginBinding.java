/*
 * Binds the views of R.layout.activity_bip_drive_login to typed public fields so callers reach
 * them without repeated lookups. inflate builds the view tree and hands its root to bind. bind
 * resolves each required child by id, wraps the toolbar view in its own ToolbarBinding, and only
 * then calls the private constructor. The root must be a ConstraintLayout and every listed child
 * must exist, or bind throws before any binding object is created.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.presentation.design_system.covered_scrolls.CoveredScrollView;
import com.solvezo.empark.presentation.design_system.dock.DockComponent;
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent;
import com.solvezo.empark.presentation.design_system.note.NoteComponent;

public final class BipDriveLoginBinding {
  /**
   * Private and reached only through getRoot, which returns it already typed as ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final DockComponent dock;

  public final FormTextFieldComponent emailInput;

  public final NoteComponent footerText;

  public final LinearLayout mainContent;

  public final FormTextFieldComponent passwordInput;

  public final CoveredScrollView scrollView;

  public final PrimaryButtonComponent submitButton;

  /**
   * A nested binding rather than a raw View; the toolbar's own children are reached through it.
   */
  public final ToolbarBinding toolbar;

  private BipDriveLoginBinding(ConstraintLayout rootView, DockComponent dock,
      FormTextFieldComponent emailInput, NoteComponent footerText,
      LinearLayout mainContent, FormTextFieldComponent passwordInput,
      CoveredScrollView scrollView, PrimaryButtonComponent submitButton,
      ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.dock = dock;
    this.emailInput = emailInput;
    this.footerText = footerText;
    this.mainContent = mainContent;
    this.passwordInput = passwordInput;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BipDriveLoginBinding inflate(LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the returned root is not in any
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  public static BipDriveLoginBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the root is added by hand, so the binding wraps the inflated
    // root and not the parent. When attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.activity_bip_drive_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BipDriveLoginBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so the exception after the labeled block can name
    // the view that was missing.
    int id;
    // A null lookup breaks out of this block with id still set. Falling through to the constructor
    // call means every lookup succeeded.
    missingId: {
      id = R.id.dock;
      DockComponent dock = ViewLookup.findChildViewById(rootView, id);
      if (dock == null) {
        break missingId;
      }

      id = R.id.email_input;
      FormTextFieldComponent emailInput =
          (FormTextFieldComponent) ViewLookup.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.footer_text;
      NoteComponent footerText = ViewLookup.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.main_content;
      LinearLayout mainContent = ViewLookup.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.password_input;
      FormTextFieldComponent passwordInput =
          (FormTextFieldComponent) ViewLookup.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      CoveredScrollView scrollView =
          (CoveredScrollView) ViewLookup.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      PrimaryButtonComponent submitButton =
          (PrimaryButtonComponent) ViewLookup.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar_component;
      // Found as a plain View because ToolbarBinding.bind takes the included layout's root and
      // does its own lookups inside that subtree.
      View toolbar = ViewLookup.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Reached only after all eight lookups succeed. The cast requires the view passed to bind to
      // be a ConstraintLayout, otherwise a ClassCastException is thrown.
      return new BipDriveLoginBinding((ConstraintLayout) rootView, dock, emailInput, footerText,
          mainContent, passwordInput, scrollView, submitButton, binding_toolbar);
    }
    // Example: if dock and email_input are found but footer_text is not, id still holds
    // R.id.footer_text and its resource name ends the message. Later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
