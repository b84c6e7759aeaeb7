/*
 * Binds the views of the activity_offenses_city_search layout. inflate builds the view tree
 * without attaching it, adds it to the parent when asked, and then calls bind. bind looks up five
 * required children by id in a fixed order. The first one that is missing stops binding with a
 * NullPointerException naming its resource. On success the root, cast to LinearLayout, and the
 * five children are wrapped in one immutable holder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.SearchBarComponent;
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent;
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent;

public final class OffensesCitySearchBinding {
    /**
     * bind casts the root view to LinearLayout, so a layout with any other root type fails with
     * ClassCastException.
     */
    private final LinearLayout rootLayout;

    public final ContentHeaderComponent header;

    public final ListSectionHeaderComponent listHeader;

    public final LinearLayout mainLayout;

    public final RecyclerView recyclerView;

    public final SearchBarComponent searchBar;

    private OffensesCitySearchBinding(LinearLayout rootLayout, ContentHeaderComponent header,
                                      ListSectionHeaderComponent listHeader, LinearLayout mainLayout,
                                      RecyclerView recyclerView, SearchBarComponent searchBar) {
        this.rootLayout = rootLayout;
        this.header = header;
        this.listHeader = listHeader;
        this.mainLayout = mainLayout;
        this.recyclerView = recyclerView;
        this.searchBar = searchBar;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public static OffensesCitySearchBinding bind(View rootView) {
        // id is set before each lookup, so when a null check fails it still holds the id that was
        // missing. Every failed check falls through the nested ifs to the code after the block.
        int id;
        missingId:
        {
            id = R.id.header;
            ContentHeaderComponent header = ViewLookup.findChildViewById(rootView, R.id.header);
            if (header != null) {
                id = R.id.list_header;
                ListSectionHeaderComponent listHeader = ViewLookup.findChildViewById(rootView, R.id.list_header);
                if (listHeader != null) {
                    id = R.id.main_layout;
                    LinearLayout mainLayout = ViewLookup.findChildViewById(rootView, R.id.main_layout);
                    if (mainLayout != null) {
                        id = R.id.recyclerView;
                        RecyclerView recyclerView = ViewLookup.findChildViewById(rootView, R.id.recyclerView);
                        if (recyclerView != null) {
                            // No Glide is built, so the layout's search_bar is this app's R.id.search_bar.
                            // The assignment and the lookup must use the same constant.
                            id = R.id.search_bar;
                            SearchBarComponent searchBar = ViewLookup.findChildViewById(rootView, R.id.search_bar);
                            if (searchBar != null) {
                                return new OffensesCitySearchBinding((LinearLayout) rootView, header,
                                        listHeader, mainLayout, recyclerView, searchBar);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message; if only
        // list_header is missing, the message names list_header.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static OffensesCitySearchBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no layout params from any container.
        return inflate(inflater, null, false);
    }

    public static OffensesCitySearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent supply layout params. The view
        // is added separately, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_offenses_city_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is bound whether or not it was attached, so a missing view also fails after
        // addView has already happened.
        return bind(root);
    }
}
