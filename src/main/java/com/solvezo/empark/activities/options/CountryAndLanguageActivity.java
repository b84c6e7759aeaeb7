/*
 * Presents up to two selection lists, one for countries and one for languages, and returns the
 * chosen items to the caller as an activity result. Intent extras decide which lists appear, which
 * codes start selected, which country source is used and whether the action bar is white or
 * orange. A tap on a row of either list records the selection and immediately finishes with
 * RESULT_OK. The result carries the current selection of each list that is shown.
 */
package com.solvezo.empark.activities.options;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.data.models.EOSKeyValueModel;
import com.solvezo.empark.utils.CountryNameUtils;
import com.solvezo.empark.utils.TextViewPlus;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.KeyValueSelectionAdapter;
import unnamed.LocalContentStore;

public class CountryAndLanguageActivity extends BaseActivity {

    private ListView countriesListView, languagesListView;
    private KeyValueSelectionAdapter countriesAdapter, languagesAdapter;

    /**
     * Filled by readIntentExtras before super.onCreate. useWhiteActionBar is read by
     * createActionBarView, and the two choose flags decide which lists are built, what the title
     * says and which extras returnResult adds.
     */
    private boolean useWhiteActionBar, chooseCountry, chooseLanguage;
    private String countryCode, languageCode;
    /**
     * Source selector for loadCountries, read from the "country_fitler" extra.
     */
    private int countryFilter;
    /**
     * Created on the first returnResult call and reused after that, so repeated calls overwrite
     * the same extras.
     */
    private Intent resultIntent;

    @Override
    protected int getLayout() {
        return R.layout.menu_select_country_and_language;
    }

    @Override
    protected View createActionBarView() {
        View abv = null;
        // setTheme is applied here, per bar colour, together with the matching layout. The white
        // variant tints the back button with the default orange colour, and only the orange
        // variant hides the notifications icon.
        if (useWhiteActionBar) {
            setTheme(R.style.TelpakTheme_ActionBar_White);

            abv = View.inflate(this, R.layout.actionbar_generic_with_title_alt, null);
            setupColoredBackButton(abv, getResources().getColor(R.color.default_orange));
        } else {

            setTheme(R.style.TelpakTheme_ActionBar_Orange);
            abv = View.inflate(this, R.layout.actionbar_generic_with_title, null);

            setupBackButton(abv);
            View notificationIcon = abv.findViewById(R.id.actionbar_generic_notifications_ImageView);
            notificationIcon.setVisibility(View.GONE);
        }
        TextView title = (TextView) abv.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        updateTitle(title);

        return abv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Extras are read before super.onCreate, so every flag already holds its final value for
        // anything the base onCreate calls, including createActionBarView.
        readIntentExtras();
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        if (chooseCountry) {
            setupCountryList();
        }
        if (chooseLanguage) {
            setupLanguageList();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();

        // With no intent, every flag is true, the codes fall back to "PT" and "pt", and the filter
        // is 0. With an intent, missing extras give the orange bar, both lists, null codes and
        // filter 0.
        useWhiteActionBar = intent == null || intent.getBooleanExtra("use_white_action_bar", false);
        chooseCountry = intent == null || intent.getBooleanExtra("choose_country", true);
        chooseLanguage = intent == null || intent.getBooleanExtra("choose_language", true);

        countryCode = intent == null ? "PT" : intent.getStringExtra("country_code");
        languageCode = intent == null ? "pt" : intent.getStringExtra("language_code");
        countryFilter = intent == null ? 0 : intent.getIntExtra("country_fitler", 0);
    }

    private void setupCountryList() {
        List<EOSKeyValueModel> countries = loadCountries();

        TextViewPlus countrySubTitle = (TextViewPlus) View.inflate(this, R.layout.global_subtitle_layout, null);
        countrySubTitle.setText(getString(R.string.country_choose_lbl));

        // The starting code is passed to the constructor and also set again through
        // setSelectedCode.
        countriesAdapter = new KeyValueSelectionAdapter(getApplicationContext(), countries, countryCode);
        countriesAdapter.setSelectedCode(countryCode);

        countriesListView = (ListView) findViewById(R.id.menu_select_country_and_language_countries_ListView);
        // The subtitle is added as a header, so it takes position 0 and the adapter's rows start
        // at position 1.
        countriesListView.addHeaderView(countrySubTitle);
        countriesListView.setAdapter(countriesAdapter);
        countriesListView.setVisibility(View.VISIBLE);
        countriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows report id -1 through ListView's header wrapper, so taps on the
                // subtitle are ignored. For a data row, position - 1 turns the list position into
                // the adapter index: tapping position 3 selects the item at index 2.
                if (id > -1) {
                    countriesAdapter.setSelectedPosition(position - 1);
                    returnResult();
                }
            }
        });
    }

    private void setupLanguageList() {

        List<EOSKeyValueModel> languages = CountryNameUtils.getLanguages(getApplicationContext());

        TextViewPlus languageSubTitle = (TextViewPlus) View.inflate(this, R.layout.global_subtitle_layout, null);
        languageSubTitle.setText(getString(R.string.country_language_choose_lbl));

        // Languages are ordered by display value, ignoring case; countries keep the order their
        // source gives.
        Collections.sort(languages, new Comparator<EOSKeyValueModel>() {
            public int compare(EOSKeyValueModel m1, EOSKeyValueModel m2) {
                return m1.getValue().compareToIgnoreCase(m2.getValue());
            }
        });

        languagesAdapter = new KeyValueSelectionAdapter(getApplicationContext(), languages, languageCode);
        languagesAdapter.setSelectedCode(languageCode);

        languagesListView = (ListView) findViewById(R.id.menu_select_country_and_language_languages_ListView);
        languagesListView.addHeaderView(languageSubTitle);
        languagesListView.setAdapter(languagesAdapter);
        languagesListView.setVisibility(View.VISIBLE);
        languagesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (id > -1) {
                    languagesAdapter.setSelectedPosition(position - 1);
                    returnResult();
                }
            }
        });
    }

    /**
     * Builds the title from the lists that are shown. Both give "country label / language label",
     * only one gives that label alone, and neither gives an empty title.
     */
    private void updateTitle(TextView title) {

        StringBuilder sb = new StringBuilder();

        if (chooseCountry) {
            sb.append(getString(R.string.country_choose_lbl));
            if (chooseLanguage) {
                sb.append(" / ");
                sb.append(getString(R.string.country_language_choose_lbl));
            }
        } else {
            if (chooseLanguage) {
                sb.append(getString(R.string.country_language_choose_lbl));
            }
        }

        title.setText(sb.toString());
    }

    /**
     * Any tap finishes the screen. When both lists are shown, the result holds the tapped list's
     * new selection and the other list's preselected item. onBackPressed runs after setResult and
     * ends the activity with the rightward slide.
     */
    private void returnResult() {
        if (this.resultIntent == null) {
            this.resultIntent = new Intent();
        }
        if (chooseCountry) {
            this.resultIntent.putExtra("return_country_data", countriesAdapter.getSelectedItem());
        }
        if (chooseLanguage) {
            this.resultIntent.putExtra("return_language_data", languagesAdapter.getSelectedItem());
        }

        setResult(Activity.RESULT_OK, this.resultIntent);
        onBackPressed();
    }

    /**
     * Filter 1 takes the full country list and appends a generic entry keyed "GENERIC". Filters 2
     * and 3 take their lists from LocalContentStore. Any other value, including the default 0,
     * takes the full list unchanged.
     */
    private List<EOSKeyValueModel> loadCountries() {
        List<EOSKeyValueModel> countries = null;
        switch (this.countryFilter) {
            case 1:
                countries = CountryNameUtils.getCountries();
                countries.add(new EOSKeyValueModel(getString(R.string.country_name_generic), "GENERIC"));
                break;
            case 2:
                countries = LocalContentStore.getInstance().getCountriesWithCities();
                break;
            case 3:
                countries = LocalContentStore.getInstance().getCountriesWithGenericApi();
                break;
            default:
                countries = CountryNameUtils.getCountries();
        }

        return countries;
    }
}
