/*
 * Binds the on_boarding layout to typed fields: inflate builds it with no parent and passes the
 * root to bind, which finds the pager, the dot indicator and the register and login buttons.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.ViewPagerDotsComponent;

/**
 * Holds typed references to the views of the on_boarding layout, whose root is a LinearLayout.
 */
public final class OnBoardingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ViewPagerDotsComponent pageIndicator;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Button loginButton;

  private OnBoardingBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager,
      @NonNull ViewPagerDotsComponent pageIndicator, @NonNull Button registerButton,
      @NonNull Button loginButton) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.pageIndicator = pageIndicator;
    this.registerButton = registerButton;
    this.loginButton = loginButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.on_boarding, null, false));
  }

  @NonNull
  public static OnBoardingBinding bind(@NonNull View rootView) {
    // id always holds the id of the current lookup, so after any break it names the view that was
    // not found.
    int id;
    // A null lookup breaks out of this labeled block past the return, so the binding is built only
    // when all four views exist.
    missingId: {
      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      ViewPagerDotsComponent pageIndicator = rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = rootView.findViewById(id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of another type throws
      // ClassCastException.
      return new OnBoardingBinding((LinearLayout) rootView, viewPager, pageIndicator, registerButton,
          loginButton);
    }
    // getResourceName turns the unfound id into its full resource name for the message, such as
    // the register_button entry when that lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
