/*
 * Wraps an already inflated connector group row, giving typed access to its icon and three texts.
 * There is no inflate method, so the caller supplies the LinearLayout root.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.solvezo.empark.R;

/**
 * One connector group row of the charging station card: icon, title, subtitle and availability.
 */
public final class ConnectorGroupBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView availabilityText;

  private ConnectorGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView availabilityText) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.availabilityText = availabilityText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each child is taken straight from findViewById and cast to its view type as found. The root
   * must be a LinearLayout, or the cast throws ClassCastException.
   */
  @NonNull
  public static ConnectorGroupBinding bind(@NonNull View rootView) {
    return new ConnectorGroupBinding((LinearLayout) rootView,
        (ImageView) rootView.findViewById(R.id.icon),
        (TextView) rootView.findViewById(R.id.title_text),
        (TextView) rootView.findViewById(R.id.subtitle_text),
        (TextView) rootView.findViewById(R.id.availability_text));
  }
}
