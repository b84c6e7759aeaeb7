/*
 * Shows and hides the soft keyboard for a view, choosing a strategy at construction: an
 * insets-controller strategy on API 30 and later, and one that drives InputMethodManager directly
 * below that. show and hide only forward to the chosen delegate. The insets strategy extends the
 * view-based one and calls into it: for show after asking the insets controller, and for hide when
 * no controller can be found. The base class provides no usable behaviour, so each delegate
 * overrides both methods.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.RequiresApi;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Small wrapper utility class for keyboard visibility toggling.
 *
 * <p>On API 30+ it goes through the {@link WindowInsetsController}.
 */
public final class KeyboardVisibilityController {
  private final KeyboardControlBase delegate;

  public KeyboardVisibilityController(View view) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      delegate = new InsetsKeyboardControl(view);
    } else {
      delegate = new ViewKeyboardControl(view);
    }
  }

  /** Shows the soft keyboard. */
  public void show() {
    delegate.show();
  }

  /** Hides the soft keyboard. */
  public void hide() {
    delegate.hide();
  }

  /**
   * Binds directly to an insets controller with no view. The view-based steps inside the delegate
   * then see a null view and do nothing.
   */
  @Deprecated
  @RequiresApi(30)
  KeyboardVisibilityController(WindowInsetsController controller) {
    delegate = new InsetsKeyboardControl(controller);
  }

  private static class ViewKeyboardControl extends KeyboardControlBase {
    private final View view;

    ViewKeyboardControl(View v) {
      view = v;
    }

    private static void showKeyboard(View view) {
      InputMethodManager imm =
          (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(view, 0);
    }

    /** Hides the soft keyboard from the view's window. */
    @Override
    void hide() {
      if (view != null) {
        InputMethodManager imm =
            (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    }

    /** Focuses a suitable view and shows the soft keyboard on it. */
    @Override
    void show() {
      if (view == null) {
        return;
      }

      View root;
      // An editor view, or one shown in a layout-editor preview, becomes the target itself and
      // takes focus. Otherwise the currently focused view in the window is used, falling back to
      // the content view when nothing has focus.
      if (view.isInEditMode() || view.onCheckIsTextEditor()) {
        root = view;
        view.requestFocus();
      } else {
        root = view.getRootView().findFocus();
      }

      if (root == null) {
        root = view.getRootView().findViewById(android.R.id.content);
      }

      // The show request is posted to run later on the target's thread, and it is skipped entirely
      // when the target's window lacks focus.
      if (root != null && root.hasWindowFocus()) {
        final View finalRoot = root;
        root.post(() -> showKeyboard(finalRoot));
      }
    }
  }

  /**
   * Both methods throw, so a subclass that forgets to override one fails on its first call.
   */
  private static class KeyboardControlBase {
    KeyboardControlBase() {}

    void show() {
      throw new NullPointerException();
    }

    void hide() {
      throw new NullPointerException();
    }
  }

  @RequiresApi(30)
  private static class InsetsKeyboardControl extends ViewKeyboardControl {

    private WindowInsetsController controller;

    /**
     * A separate copy of the view, because the parent's field is private. It is null when the
     * delegate was built from a controller.
     */
    private View view;

    InsetsKeyboardControl(View view) {
      super(view);
      this.view = view;
    }

    InsetsKeyboardControl(WindowInsetsController controller) {
      super((View) null);
      this.controller = controller;
    }

    private static void updateImeVisibility(
        AtomicBoolean isImeVisible, WindowInsetsController controller, int types) {
      // Sets the flag when the ime bit is present in the types mask.
      isImeVisible.set((types & WindowInsets.Type.ime()) != 0);
    }

    /** Hides the IME through the insets controller. */
    @Override
    void hide() {
      WindowInsetsController controller = this.controller;
      if (controller == null && view != null) {
        // Looks the controller up from the view when none was passed in.
        controller = view.getWindowInsetsController();
      }
      if (controller != null) {
        final AtomicBoolean isImeVisible = new AtomicBoolean(false);
        WindowInsetsController.OnControllableInsetsChangedListener listener =
            (activeControllable, types) -> updateImeVisibility(isImeVisible, activeControllable, types);
        // The listener only updates isImeVisible, and it is removed again just before
        // controller.hide is called.
        controller.addOnControllableInsetsChangedListener(listener);

        // Falls back to the input method manager when the IME is not controllable.
        boolean visible = isImeVisible.get();
        if (!visible) {
          if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
          }
        }
        controller.removeOnControllableInsetsChangedListener(listener);
        controller.hide(WindowInsets.Type.ime());
      } else {
        // No controller was found, so the parent's InputMethodManager path does the hiding.
        super.hide();
      }
    }

    /** Shows the IME through the insets controller, then through the focused view. */
    @Override
    void show() {
      WindowInsetsController controller = this.controller;
      if (view != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The result is not used.
        imm.isActive();
      }
      if (controller == null && view != null) {
        controller = view.getWindowInsetsController();
      }

      if (controller != null) {
        controller.show(WindowInsets.Type.ime());
      }
      // Also runs the view-based show, which returns at once when this delegate has no view.
      super.show();
    }
  }
}
