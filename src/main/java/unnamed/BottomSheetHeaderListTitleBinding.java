/*
 * Gives typed access to a bottom-sheet header layout whose root is a FrameLayout holding a list
 * section header view. The inflate methods build the layout and hand its root to bind, which finds
 * the header child and fails fast if it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent;

public final class BottomSheetHeaderListTitleBinding {
    private final FrameLayout rootView;
    public final ListSectionHeaderComponent header;

    private BottomSheetHeaderListTitleBinding(FrameLayout root, ListSectionHeaderComponent header) {
        this.rootView = root;
        this.header = header;
    }

    public static BottomSheetHeaderListTitleBinding bind(View view) {
        int i = R.id.header;

        ListSectionHeaderComponent header = (ListSectionHeaderComponent) ViewBindingUtils.findChildViewById(view, i);
        // A missing header means the view is not this layout; the message names the absent ID.
        if (header == null) {
            String missingId = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new BottomSheetHeaderListTitleBinding((FrameLayout) view, header);
    }

    public static BottomSheetHeaderListTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetHeaderListTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root comes back instead of the parent; attaching
        // happens afterwards.
        View v = inflater.inflate(R.layout.component_bottom_sheet_header_list_title, parent, false);
        if (attachToParent) {
            parent.addView(v);
        }
        return bind(v);
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
