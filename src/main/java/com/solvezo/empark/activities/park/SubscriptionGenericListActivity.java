/*
 * Shows a pick list of municipal contexts and returns the tapped one to the caller. Only the
 * "type_location" type loads anything: the off-street contexts for the owner_type extra, from
 * LocalContentStore, with the incoming context_data marked as the current choice. A tap sets an OK
 * result carrying the chosen context and closes. When nothing was loaded, a tap closes without
 * setting a result.
 */
package com.solvezo.empark.activities.park;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.data.models.EOSMunicipalContextData;

import java.io.Serializable;
import java.util.List;

import unnamed.CityListAdapter;
import unnamed.LocalContentStore;

public class SubscriptionGenericListActivity extends BaseActivity {
    private List<EOSMunicipalContextData> contextDataList;
    private ListView listView;
    private CityListAdapter contextDataAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.menu_train_products_list;
    }

    @Override
    protected View createActionBar() {
        View actionBar = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupActionBarBackButton(actionBar, R.id.actionbar_generic_back_ImageView, R.drawable.ic_actionbar_back_white);

        TextView title = (TextView) actionBar.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        // The title comes straight from the "type_title" extra.
        title.setText(getIntent().getStringExtra("type_title"));

        return actionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        listView = (ListView) findViewById(R.id.menu_train_products_generic_ListView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is null for any type other than "type_location", so the screen closes
                // without a result and the caller receives RESULT_CANCELED.
                if (contextDataList != null) {
                    contextDataAdapter.setSelectedContext(contextDataList.get(position));
                    Intent intent = new Intent();
                    // The position indexes the list directly, since no header is added to this
                    // ListView.
                    intent.putExtra("context_data", (Serializable) contextDataList.get(position));
                    setResult(RESULT_OK, intent);
                }

                onBackPressed();
            }
        });

        if (getIntent() != null) {
            EOSMunicipalContextData selectedMContext = (EOSMunicipalContextData) getIntent().getSerializableExtra("context_data");
            // -1 is used when the caller sends no owner type.
            int ownerType = getIntent().getIntExtra("owner_type", -1);

            if (getIntent().getStringExtra("type") != null &&
                    getIntent().getStringExtra("type").equals("type_location")) {
                //Get list of municipal contexts
                contextDataList = LocalContentStore.getInstance().getMunicipalContexts("off_street", ownerType);
                contextDataAdapter = new CityListAdapter(this, contextDataList, selectedMContext);

                listView.setAdapter(contextDataAdapter);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }


}
