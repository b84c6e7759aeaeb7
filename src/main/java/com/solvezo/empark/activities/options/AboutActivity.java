/*
 * Shows an about screen with a header holding a version label, above a list of two entries: terms
 * and conditions, and privacy policy. Each entry opens a web view activity. onCreate builds the
 * list through setUpList, and the click listener maps each entry's drawable id to the page it
 * loads. Both page URLs put the account's language in place of a placeholder. The screen slides in
 * horizontally, and onBackPressed sets the matching exit slide.
 */
package com.solvezo.empark.activities.options;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.activities._base.TelparkBaseWebViewActivity;
import com.solvezo.empark.utils.ApiUrlProvider;
import com.solvezo.empark.utils.TextViewPlus;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AboutMenuAdapter;
import unnamed.AccountManager;
import unnamed.MenuItemClickListener;

public class AboutActivity extends BaseActivity {

    ListView listView;
    AboutMenuAdapter adapter;
    TextViewPlus versionLabel;

    @Override
    protected int getLayout() {
        return R.layout.menu_about;
    }

    @Override
    protected View createActionBarView() {
        View abv = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupBackButton(abv);
        TextView title = (TextView) abv.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        title.setText(getResources().getString(R.string.about_toolbar_title));

        return abv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);
        setUpList();
    }

    /**
     * Each entry pairs an icon drawable id with its label. That drawable id is also the value the
     * click switch in setUpList compares against, so a new entry needs both a pair here and a
     * matching case there.
     */
    private void addMenuItems(List<Map.Entry<Integer, String>> list) {
        list.add(new AbstractMap.SimpleEntry(R.drawable.bt_options_terms, getString(R.string.about_terms_and_conditions)));
        list.add(new AbstractMap.SimpleEntry(R.drawable.bt_options_privacy, getString(R.string.about_policy)));
    }

    /**
     * Fills a fresh list, then reuses the list view and adapter if they already exist. On a repeat
     * call only setItems runs for the adapter, but addHeaderView still runs every time.
     */
    private void setUpList() {
        List<Map.Entry<Integer, String>> list = new ArrayList<Map.Entry<Integer, String>>();
        addMenuItems(list);

        if (listView == null) {
            listView = (ListView) findViewById(R.id.about_view_ListView);
        }

        // The header is inflated without a parent and added with addHeaderView before setAdapter
        // is called on first setup.
        View header = LayoutInflater.from(AboutActivity.this).inflate(R.layout.menu_about_header, null);
        listView.addHeaderView(header);

        versionLabel = (TextViewPlus) header.findViewById(R.id.about_view_header_version_label);
        versionLabel.setText("v 3.4.3");
        if (adapter == null) {
            adapter = new AboutMenuAdapter(this, list, new MenuItemClickListener() {

                @Override
                public void onMenuItemClick(int idx) {
                    switch (idx) {
                        case R.drawable.bt_options_terms:
                            // The account's language value is lower-cased and put in place of
                            // every "[LANG]" in the terms URL, since String.replace changes all
                            // occurrences.
                            String url = ApiUrlProvider.getTermsUrl()
                                    .replace("[LANG]", AccountManager.getInstance().getSettings().getLanguage().getValue().toLowerCase());
                            Intent termsIntent = new Intent(AboutActivity.this, TelparkBaseWebViewActivity.class);
                            termsIntent.putExtra("title_id", R.string.terms_and_conditions_link);
                            termsIntent.putExtra("url", url);
                            // Both pages pass the same flags: the web view shows an accept button
                            // and slides in from the left.
                            termsIntent.putExtra("show_accept_button", true);
                            termsIntent.putExtra("slide_from_left", true);
                            startActivity(termsIntent);
                            break;
                        case R.drawable.bt_options_privacy:
                            String privacyURL = ApiUrlProvider.getPrivacyUrl()
                                    .replace("[LANG]", AccountManager.getInstance().getSettings().getLanguage().getValue().toLowerCase());
                            Intent privacyIntent = new Intent(AboutActivity.this, TelparkBaseWebViewActivity.class);
                            privacyIntent.putExtra("title_id", R.string.privacy_link);
                            privacyIntent.putExtra("url", privacyURL);
                            privacyIntent.putExtra("show_accept_button", true);
                            privacyIntent.putExtra("slide_from_left", true);
                            startActivity(privacyIntent);
                            break;
                    }
                }
            });

            // setAdapter runs only when the adapter is first created; afterwards the existing
            // adapter just takes the new list.
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(list);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first. The transition set afterwards replaces
        // the default one, so leaving mirrors the slide set in onCreate.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }
}
