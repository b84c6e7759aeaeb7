package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * The views of one parking setup list row, kept as the row's tag so a recycled row is not looked
 * up again.
 */
public final class SettingsItemViews {
    public LinearLayout rootLayout;
    public ImageView icon;
    public TextView title;
    public TextView valueTitle;
    public TextView valueSubtitle;
    public ImageView arrow;
    public SwitchMaterial itemSwitch;
    public LinearLayout textContainer;
}
