/*
 * Shows a searchable list of municipal contexts for one country, sorted alphabetically, and
 * returns the tapped entry to the caller under "returning_municipal_context". The starting country
 * comes from a context passed in "municipal_context_chosen", or otherwise from getCountryCode().
 * Tapping the country field opens CountryAndLanguageActivity with request code 1, and choosing a
 * different country clears the selected context. Each onResume calls refreshData, which fetches
 * either the general list or the offense list, depending on the
 * "choose_municipal_context_for_offenses" extra read while building the action bar. Fetched
 * results replace the shared contexts list, are sorted, and go to contextAdapter, whose name
 * filter follows the search box.
 */
package com.solvezo.empark.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.activities.options.CountryAndLanguageActivity;
import com.solvezo.empark.data.models.EOSKeyValueModel;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.api.listeners.EOSListMunicipalContextDataListener;
import com.solvezo.empark.utils.EditTextPlus;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import unnamed.CityListAdapter;
import unnamed.NetworkUtils;

public class MunicipalContextActivity extends BaseActivity {
    private final String contextKey = "mcontext";
    private final String countryKey = "country";
    private CityListAdapter contextAdapter;
    private List<EOSMunicipalContextData> contexts;
    private EOSMunicipalContextData selectedContext;
    private EOSKeyValueModel selectedCountry;
    private EditTextPlus countryField, searchBox;
    private ListView listView;
    private Intent resultIntent;
    /**
     * True when the caller asked for the offense list; it picks the orange theme, the country
     * filter value passed to the picker, and which fetch refreshData runs.
     */
    private boolean chooseForOffenses;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only non-null selections are written, so on restore any key that was not written reads
        // back as null.
        if (selectedContext != null) {
            outState.putSerializable(contextKey, selectedContext);
        }
        if (selectedCountry != null) {
            outState.putSerializable(countryKey, selectedCountry);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // This runs after onCreate, so these values replace the ones initViews took from the
        // intent, and the refreshData in the following onResume fetches for the restored country.
        selectedCountry = (EOSKeyValueModel) savedInstanceState.getSerializable(countryKey);
        selectedContext = (EOSMunicipalContextData) savedInstanceState.getSerializable(contextKey);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.menu_select_municipal_context;
    }

    @Override
    protected View createActionBarView() {
        View acbView;

        //for offenses
        chooseForOffenses = (getIntent() != null && getIntent().getBooleanExtra("choose_municipal_context_for_offenses", false));

        if (chooseForOffenses) {
            setTheme(R.style.TelpakTheme_ActionBar_Orange);
            acbView = View.inflate(this, R.layout.actionbar_generic_with_title, null);
            setupActionBar(acbView);
            acbView.findViewById(R.id.actionbar_generic_notifications_ImageView).setVisibility(View.GONE);
        } else {
            // actionbar style/themes
            setTheme(R.style.TelpakTheme_ActionBar_White);
            acbView = View.inflate(this, R.layout.actionbar_generic_with_title_alt, null);
            setupActionBarWithColor(acbView, getResources().getColor(R.color.default_orange));
        }

        TextView actionbarTitle = (TextView) acbView.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        actionbarTitle.setText(getString(R.string.city));

        return acbView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the country picker opened from the country field. The context is
        // cleared only when the country code really changed, so picking the same country again
        // keeps it. onResume runs after this callback, so refreshData then loads the list for the
        // new country.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                EOSKeyValueModel retCountry = (EOSKeyValueModel) data.getSerializableExtra("return_country_data");

                if (!selectedCountry.getValue().equals(retCountry.getValue())) {
                    selectedContext = null;
                    selectedCountry = retCountry;
                    countryField.setText(selectedCountry.getKey());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetched on every resume, including the return from the country picker, so the list is
        // reloaded for the current selectedCountry.
        refreshData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Called after super.onBackPressed finishes the activity, so it replaces the default exit
        // animation; returnSelection also leaves through here.
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    private void initViews() {
        // A context handed in by the caller takes priority over the device country; its country
        // code is turned into the picker's key/value model, whose key is what the country field
        // displays.
        if (getIntent() != null && getIntent().getSerializableExtra("municipal_context_chosen") != null) {
            selectedContext = (EOSMunicipalContextData) getIntent().getSerializableExtra("municipal_context_chosen");
            selectedCountry = EOSKeyValueModel.countryItemForValue(selectedContext.getCountry());
        }

        if (selectedCountry == null) {
            selectedCountry = EOSKeyValueModel.countryItemForValue(getCountryCode());
        }

        if (contexts == null) {
            contexts = new ArrayList<>();
        }

        View.OnClickListener countryListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent countryIntent = new Intent(MunicipalContextActivity.this, CountryAndLanguageActivity.class);
                // Clearing the search box also resets the adapter's name filter through the
                // TextWatcher, so the next country's list starts unfiltered. The picker gets
                // filter value 3 for offenses and 2 otherwise, plus the current country code.
                searchBox.setText("");
                if (chooseForOffenses) {
                    countryIntent.putExtra("country_fitler", 3);
                } else {
                    countryIntent.putExtra("use_white_action_bar", true);
                    countryIntent.putExtra("country_fitler", 2);
                }
                countryIntent.putExtra("choose_language", false);
                countryIntent.putExtra("country_code", selectedCountry.getValue());
                startActivityForResult(countryIntent, 1);
            }
        };

        LinearLayout inputCountryContainer = (LinearLayout) findViewById(R.id.menu_select_municipal_context_input_country);
        inputCountryContainer.setOnClickListener(countryListener);

        countryField = setupInputField(inputCountryContainer, getString(R.string.country));
        countryField.setText(selectedCountry.getKey());
        countryField.setOnClickListener(countryListener);

        searchBox = (EditTextPlus) findViewById(R.id.menu_select_city_SearchBox);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                contextAdapter.getNameFilter().filter(text);
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });
        searchBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                if (!isFocused) {
                    hideKeyboard(view);
                }
            }
        });

        contextAdapter = new CityListAdapter(getApplicationContext(), contexts, selectedContext);
        listView = (ListView) findViewById(R.id.menu_select_municipal_context_ListView);
        listView.setEmptyView(findViewById(R.id.menu_select_city_empty_lbl_TextViewPlus));
        listView.setAdapter(contextAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only rows with a non-negative id count as a selection; the adapter records the
                // position and reports the matching context, which is returned at once.
                if (id > -1) {
                    contextAdapter.setSelectedPosition(position);
                    returnSelection(contextAdapter.getSelectedContext());
                }
            }
        });
    }

    /**
     * Without a connection only a toast is shown and the current list stays as it is; with one,
     * the loading indicator stays up until a successful result calls hideLoading.
     */
    private void refreshData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoading();
            if (chooseForOffenses) {
                fetchOffenseContexts();
            } else {
                fetchContexts();
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.error_no_connection), Toast.LENGTH_LONG).show();
        }
    }

    private void fetchContexts() {
        // The country code is upper-cased for the request, e.g. "es" becomes "ES". On error the
        // general message is shown and the list is left as it was.
        EOSContentManager.getInstance().getAllMunicipalContextsByCountry(selectedCountry.getValue().toUpperCase(), new EOSListMunicipalContextDataListener() {

            @Override
            public void onResult(Object result, EOSError error) {
                handleResult((List) result, error);
            }

            public void handleResult(List<EOSMunicipalContextData> result, EOSError error) {
                if (error == null) {
                    populateList(result);
                    hideLoading();
                } else {
                    showErrorMessage(getString(R.string.error_general));
                }
            }
        });
    }

    private void fetchOffenseContexts() {
        EOSContentManager.getInstance().getMunicipalContextDataForOffencesByCountry(selectedCountry.getValue().toUpperCase(), new EOSListMunicipalContextDataListener() {

            @Override
            public void onResult(Object result, EOSError error) {
                handleResult((List) result, error);
            }

            public void handleResult(List<EOSMunicipalContextData> result, EOSError error) {
                if (error == null) {
                    populateList(result);
                    hideLoading();
                } else {
                    showErrorMessage(getString(R.string.error_general));
                }
            }
        });
    }

    private void populateList(List<EOSMunicipalContextData> listContexts) {
        // contexts is the same list the adapter was built with, so it is refilled in place.
        contexts.clear();
        contexts.addAll(listContexts);

        // A collator for the app language orders names by locale rules rather than raw character
        // codes. With plain String comparison "Ávila" would sort after "Zaragoza", because 'Á' has
        // a higher code than 'Z'; a Spanish collator places it next to "Avila".
        final Collator localeCollator = Collator.getInstance(new Locale(getLanguageCode()));
        Collections.sort(contexts, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareContexts((EOSMunicipalContextData) o1, (EOSMunicipalContextData) o2);
            }

            public int compareContexts(EOSMunicipalContextData contextLeft, EOSMunicipalContextData contextRight) {
                return localeCollator.compare(contextLeft.getName(), contextRight.getName());
            }
        });

        contextAdapter.setContexts(contexts);

        if (selectedContext != null) {
            // Scrolls to the previously chosen context; indexOf finds it through the model's
            // equals method.
            listView.setSelection(contexts.indexOf(selectedContext));
        }
    }

    private void returnSelection(EOSMunicipalContextData retContext) {
        // One result intent is reused across selections, and each call overwrites the same extra.
        if (resultIntent == null) {
            resultIntent = new Intent();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("returning_municipal_context", retContext);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);

        // Leaving through onBackPressed plays the slide-right exit animation after setResult has
        // stored the choice.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        });
    }
}
