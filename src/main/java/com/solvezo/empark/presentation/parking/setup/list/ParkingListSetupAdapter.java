/*
 * Binds a list of NewParkingItemModel rows to a recycled item layout. Each row is either a switch
 * row or a value row with an arrow. Position 4 is the fare row, whose title is replaced with fare
 * text and laid out as multi-line information, and position 6 can be shown or hidden on demand.
 * Clicks and toggles are reported to the two listeners, which identify the row by its icon
 * resource id. The last switch bound is remembered so setSwitchChecked can drive it from outside.
 */
package com.solvezo.empark.presentation.parking.setup.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.data.api.parking.common.EOSMetaInfo;
import com.solvezo.empark.data.api.parking.fares.models.EOSFareFee;
import com.solvezo.empark.presentation.shared.model.NewParkingItemModel;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import unnamed.SettingsItemViews;
import unnamed.StringExtensionsKt;
import unnamed.ParkingItemClickListener;

public class ParkingListSetupAdapter extends BaseAdapter {
    private List<?> items;
    private Activity activity;
    private ParkingItemClickListener itemListener;
    /**
     * Fixed row for fare text. updateFareInfo needs at least five items, or get(4) throws
     * IndexOutOfBoundsException.
     */
    private final int fareItemIndex;
    /**
     * setItemVisible needs at least seven items for the same reason.
     */
    private final int visibilityItemIndex;
    private ParkingListSetupActivity.ItemToggleListener actionListener;
    /**
     * Holds only the most recently bound switch row. With several switch rows, setSwitchChecked
     * affects whichever one was bound last.
     */
    private SwitchMaterial switchView;

    public ParkingListSetupAdapter(Activity activity, List<?> items, ParkingItemClickListener itemListener, ParkingListSetupActivity.ItemToggleListener actionListener) {
        this.fareItemIndex = 4;
        this.visibilityItemIndex = 6;
        this.activity = activity;
        // The list is copied but its models are shared, so toggles written into the models are
        // seen by the caller's objects too.
        this.items = new ArrayList<>(items);
        this.itemListener = itemListener;
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position itself.
        return i;
    }

    private View bindItemView(NewParkingItemModel itemModel, View convertView, int position) {
        SettingsItemViews h;
        if (convertView == null) {
            // The new row keeps its child views in a SettingsItemViews tag, so recycled rows skip
            // the findViewById lookups.
            convertView = LayoutInflater.from(activity).inflate(R.layout.menu_parking_new_list_item, null);
            h = new SettingsItemViews();
            h.rootLayout = convertView.findViewById(R.id.item_root_layout);
            h.icon = convertView.findViewById(R.id.item_icon);
            h.title = convertView.findViewById(R.id.item_title);
            h.valueTitle = convertView.findViewById(R.id.item_value_title);
            h.valueSubtitle = convertView.findViewById(R.id.item_value_subtitle);
            h.arrow = convertView.findViewById(R.id.item_arrow);
            h.itemSwitch = convertView.findViewById(R.id.item_switch);
            h.textContainer = convertView.findViewById(R.id.item_text_container);
            convertView.setTag(h);
        } else {
            h = (SettingsItemViews) convertView.getTag();
        }
        
        SettingsItemViews finalH = h; // for lambda

        h.icon.setImageResource(itemModel.getItemIconResId());
        // Switch rows let the title take the spare width and hide the value texts. The icon's
        // selected state mirrors the checked state.
        if (itemModel.isSwitch()) {
            ((LinearLayout.LayoutParams) h.title.getLayoutParams()).weight = 1.0f;
            h.title.setLayoutParams(((LinearLayout.LayoutParams) h.title.getLayoutParams()));
            h.textContainer.setVisibility(View.GONE);
            h.icon.setSelected(itemModel.isSwitchChecked());
            h.itemSwitch.setEnabled(itemModel.isEnabled());
            switchView = h.itemSwitch;
        } else {
            // Value rows look selected only once they have a value title. getItemValueTitle must
            // not return null here.
            h.icon.setSelected(!itemModel.getItemValueTitle().isEmpty());
        }

        h.title.setText(itemModel.getItemTitle());
        h.valueTitle.setText(itemModel.getItemValueTitle());
        h.valueSubtitle.setText(itemModel.getItemValueSubTitle());

        // The old listener is cleared first so setChecked on a recycled view does not fire a
        // listener tied to the previous model and report a false toggle.
        h.itemSwitch.setOnCheckedChangeListener(null);
        h.itemSwitch.setChecked(itemModel.isSwitchChecked());
        h.arrow.setSelected(h.icon.isSelected());

        // The model is updated before notifying so the checked state survives recycling. The icon
        // resource id serves as the row's key for actionListener.
        h.itemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                itemModel.setSwitchChecked(isChecked);
                finalH.icon.setSelected(isChecked);
                actionListener.onItemToggled(itemModel.getItemIconResId(), isChecked);
            }
        });

        // Null and empty subtitles both collapse the subtitle line.
        h.valueSubtitle.setVisibility(itemModel.getItemValueSubTitle() != null && !itemModel.getItemValueSubTitle().isEmpty() ? View.VISIBLE : View.GONE);
        h.rootLayout.setVisibility(itemModel.isVisible() ? View.VISIBLE : View.GONE);

        if (position != fareItemIndex) {
            h.arrow.setVisibility(itemModel.isSwitch() ? View.GONE : View.VISIBLE);
            h.itemSwitch.setVisibility(itemModel.isSwitch() ? View.VISIBLE : View.GONE);
        } else {
            // The fare item shows its title as multi-line informational text
            if (!itemModel.getItemTitle().isEmpty()) {
                // This overrides the isVisible result set above: a fare row with text is always
                // shown.
                h.rootLayout.setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams) h.title.getLayoutParams()).weight = 1.0f;
                h.title.setLayoutParams(((LinearLayout.LayoutParams) h.title.getLayoutParams()));
                h.title.setLineSpacing(1.1f, 1.1f);
                h.title.setTextSize(12.0f);
                h.title.setMaxLines(Integer.MAX_VALUE);
                h.title.setEllipsize(null);
                h.title.setPadding(0, 20, 0, 20);
                h.arrow.setVisibility(View.GONE);
                h.itemSwitch.setVisibility(View.GONE);
            } else {
                // An empty fare title, for example when updateFareInfo got two nulls, hides the
                // row entirely.
                h.rootLayout.setVisibility(View.GONE);
            }
        }

        // Disabled rows draw at half opacity, and their click listener below does nothing.
        convertView.setAlpha(!itemModel.isEnabled() ? (float) 0.5 : (float) 1);
        convertView.setEnabled(itemModel.isEnabled());

        convertView.setOnClickListener(v -> {
            if (itemListener != null && itemModel.isEnabled()) {
                itemListener.onItemClicked(itemModel.getItemIconResId());
            }
        });

        return convertView;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only the first item's type is checked. With any other model type, the recycled view is
        // returned unbound.
        if (items.get(0) instanceof NewParkingItemModel) {
            return bindItemView((NewParkingItemModel) this.items.get(i), view, i);
        }
        return view;
    }

    public void setItems(List<NewParkingItemModel> list) {
        this.items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * Updates the shared model at position 6 and redraws. bindItemView then applies View.GONE or
     * View.VISIBLE from isVisible.
     */
    public void setItemVisible(boolean visible) {
        ((NewParkingItemModel) this.items.get(visibilityItemIndex)).setVisible(visible);
        notifyDataSetChanged();
    }

    public void updateFareInfo(EOSMetaInfo info, EOSFareFee fee) {
        // The additional info comes first and the fee value follows after a blank line. For
        // example, "Max 2h" and "1.20" give "Max 2h\n\n1.20", while a null info with fee "1.20"
        // gives just "1.20".
        String fareInfoText = "";

        if (info != null && StringExtensionsKt.isNotEmpty(info.getAdditionalInfo()))
            fareInfoText = info.getAdditionalInfo();

        if (fee != null) {
            String data = fee.getValue();
            fareInfoText = fareInfoText + (StringExtensionsKt.isNullOrEmpty(fareInfoText) ? data : "\n\n" + data);
        }

        ((NewParkingItemModel) this.items.get(this.fareItemIndex)).setItemTitle(fareInfoText);
        notifyDataSetChanged();
    }

    /**
     * Returns Unit so Kotlin callers can pass this as a function. It does nothing before any
     * switch row has been bound.
     */
    public Unit setSwitchChecked(boolean isChecked) {
        if (this.switchView != null) {
            this.switchView.setChecked(isChecked);
        }
        return Unit.INSTANCE;
    }
}
