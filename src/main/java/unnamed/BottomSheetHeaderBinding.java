/*
 * Wraps a header layout whose linear root holds a divider and two text views, looking each child
 * up once and exposing it as a final field. Inflation always inflates detached and then optionally
 * adds the root, so bind runs on the same root view either way.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;

public final class BottomSheetHeaderBinding {
    private final LinearLayout rootView;
    public final View divider;
    public final TextView subtitle;
    public final TextView title;

    private BottomSheetHeaderBinding(LinearLayout rootView, View divider, TextView subtitle, TextView title) {
        this.rootView = rootView;
        this.divider = divider;
        this.subtitle = subtitle;
        this.title = title;
    }

    public static BottomSheetHeaderBinding bind(View rootView) {
        // The id variable is advanced before each lookup so that, when a check fails, it names the
        // first missing child; for example, a present divider but an absent subtitle reports the
        // subtitle's resource name.
        int id = R.id.divider;
        View divider = zx2.a(rootView, R.id.divider);
        if (divider != null) {
            id = R.id.subtitle;
            TextView subtitle = (TextView) zx2.a(rootView, R.id.subtitle);
            if (subtitle != null) {
                id = com.bumptech.glide.R.id.title;
                TextView title = (TextView) zx2.a(rootView, com.bumptech.glide.R.id.title);
                if (title != null) {
                    // The cast assumes the layout's top element is a LinearLayout; any other root
                    // type raises ClassCastException.
                    return new BottomSheetHeaderBinding((LinearLayout) rootView, divider, subtitle, title);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static BottomSheetHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static BottomSheetHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.component_bottom_sheet_header_title_subtitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
