/*
 * Shows the options menu: a list of entries, each a drawable id paired with a label, followed by a
 * footer image. setupMenu uses isTrainEnabled to pick between the full menu and one without the
 * train entry. It builds the adapter once and on later calls only swaps the items. A click is
 * dispatched on the entry's drawable id. Some entries start a screen with extra flags, others
 * start one directly, and the FAQ, support and about entries also log events. The screen slides up
 * on entry and down on exit.
 */
package com.solvezo.empark.activities.options;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities.IntercomSupportActivity;
import com.solvezo.empark.activities._base.BaseActivity2;
import com.solvezo.empark.activities._base.TelparkBaseWebViewActivity;
import com.solvezo.empark.activities.account.AccountActivity;
import com.solvezo.empark.activities.airport.AirportActivity;
import com.solvezo.empark.activities.historic.HistoricActivity;
import com.solvezo.empark.activities.train.TrainActivity;
import com.solvezo.empark.presentation.activities.vehicles.VehiclesListActivity;
import com.solvezo.empark.utils.ApiUrlProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsSessionManager;
import unnamed.IntercomManager;
import unnamed.MenuItemClickListener;
import unnamed.OptionsMenuAdapter;

public class MoreOptionsActivity extends BaseActivity2 {

    private ListView listView;
    private OptionsMenuAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.menu_options;
    }

    @Override
    protected View createActionBarView() {
        View actionbarView = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setActionBarIcon(actionbarView, R.id.actionbar_generic_back_ImageView, R.drawable.ic_actionbar_dashboard);

        TextView title = (TextView) actionbarView.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        title.setText(this.getString(R.string.more_options_actionbar_lbl));

        return actionbarView;
    }

    @Override
    protected int getMenuIndex() {
        return 4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_up_from_100, R.anim.stay);
        setupMenu(isTrainEnabled());

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // super.onBackPressed runs first, then the exit transition keeps the underlying screen
        // still while this one slides down, reversing the slide-up set in onCreate.
        overridePendingTransition(R.anim.stay, R.anim.slide_down_from_0);
    }

    @Override
    protected void refreshView() {
        // Rebuilds the action bar view and the menu, so a change in isTrainEnabled since onCreate
        // shows up. Because the adapter already exists by then, setupMenu only replaces its items.
        super.refreshView();

        setActionBarView(createActionBarView());
        setupMenu(isTrainEnabled());
    }

    /**
     * Both builders append to the given list and return it. The full menu has twelve entries:
     * train first, then the same eleven that buildMenuWithoutTrain adds, in the same order.
     */
    private List<Map.Entry<Integer, String>> buildFullMenu(List<Map.Entry<Integer, String>> list) {

        list.add(new AbstractMap.SimpleEntry(R.drawable.btn_options_train, getString(R.string.more_options_menu_for_train)));
        list.add(new AbstractMap.SimpleEntry(R.drawable.btn_options_airport, getString(R.string.more_options_menu_for_airport)));
        // Entries keyed 0 carry the stub label and match no case in the click switch, so tapping
        // one starts nothing.
        list.add(new AbstractMap.SimpleEntry(0, getString(R.string.more_options_menu_stub)));
        list.add(new AbstractMap.SimpleEntry(R.drawable.btn_options_account, getString(R.string.more_options_menu_for_account)));
        list.add(new AbstractMap.SimpleEntry(R.drawable.btn_options_vehicles, getString(R.string.more_options_menu_for_vehicles)));
        list.add(new AbstractMap.SimpleEntry(R.drawable.btn_options_historic, getString(R.string.more_options_menu_for_historic)));
        list.add(new AbstractMap.SimpleEntry(R.drawable.btn_options_notifications, getString(R.string.more_options_menu_for_notifications)));
        list.add(new AbstractMap.SimpleEntry(R.drawable.bt_options_configurations, getString(R.string.more_options_menu_for_configs)));
        list.add(new AbstractMap.SimpleEntry(0, getString(R.string.more_options_menu_stub)));
        list.add(new AbstractMap.SimpleEntry(R.drawable.btn_options_faq, getString(R.string.more_options_menu_for_faq)));
        list.add(new AbstractMap.SimpleEntry(R.drawable.btn_options_contacts, getString(R.string.more_options_menu_for_contacts)));
        list.add(new AbstractMap.SimpleEntry(R.drawable.btn_options_about, getString(R.string.more_options_menu_for_about)));

        return list;
    }

    private List<Map.Entry<Integer, String>> buildMenuWithoutTrain(List<Map.Entry<Integer, String>> list) {
        list.add(new AbstractMap.SimpleEntry(R.drawable.btn_options_airport, getString(R.string.more_options_menu_for_airport)));
        list.add(new AbstractMap.SimpleEntry(0, getString(R.string.more_options_menu_stub)));
        list.add(new AbstractMap.SimpleEntry(R.drawable.btn_options_account, getString(R.string.more_options_menu_for_account)));
        list.add(new AbstractMap.SimpleEntry(R.drawable.btn_options_vehicles, getString(R.string.more_options_menu_for_vehicles)));
        list.add(new AbstractMap.SimpleEntry(R.drawable.btn_options_historic, getString(R.string.more_options_menu_for_historic)));
        list.add(new AbstractMap.SimpleEntry(R.drawable.btn_options_notifications, getString(R.string.more_options_menu_for_notifications)));
        list.add(new AbstractMap.SimpleEntry(R.drawable.bt_options_configurations, getString(R.string.more_options_menu_for_configs)));
        list.add(new AbstractMap.SimpleEntry(0, getString(R.string.more_options_menu_stub)));
        list.add(new AbstractMap.SimpleEntry(R.drawable.btn_options_faq, getString(R.string.more_options_menu_for_faq)));
        list.add(new AbstractMap.SimpleEntry(R.drawable.btn_options_contacts, getString(R.string.more_options_menu_for_contacts)));
        list.add(new AbstractMap.SimpleEntry(R.drawable.btn_options_about, getString(R.string.more_options_menu_for_about)));

        return list;
    }

    private void setupMenu(boolean hasActiveTrain) {
        List<Map.Entry<Integer, String>> list = new ArrayList<Map.Entry<Integer, String>>();

        // The title is looked up in whatever action bar view is current and set on every call,
        // including after refreshView installs a new one.
        TextView title = (TextView) getActionBarView().findViewById(R.id.actionbar_generic_title_TextViewPlus);
        title.setText(getString(R.string.more_options_actionbar_lbl));

        if (hasActiveTrain) {
            buildFullMenu(list);
        } else {
            buildMenuWithoutTrain(list);
        }

        if (listView == null) {
            listView = (ListView) findViewById(R.id.menu_options_ListView);
        }

        if (adapter == null) {

            adapter = new OptionsMenuAdapter(this, list, new MenuItemClickListener() {

                @Override
                public void onMenuItemClick(int idx) {
                    Intent i = null;
                    // The cases are the drawable ids that serve as entry keys, so each icon id
                    // also names its action. Entries that set i get "hide_footer" and are started
                    // after the switch. Notifications, configurations and about start their
                    // screens inside the switch, with no extras.
                    switch (idx) {
                        case R.drawable.btn_options_train:
                            i = new Intent(MoreOptionsActivity.this, TrainActivity.class);
                            // "comes_from_dashboard" is false for every screen opened from this
                            // menu.
                            i.putExtra("comes_from_dashboard", false);
                            break;
                        case R.drawable.btn_options_airport:
                            i = new Intent(MoreOptionsActivity.this, AirportActivity.class);
                            i.putExtra("comes_from_dashboard", false);
                            break;
                        case R.drawable.btn_options_account:
                            i = new Intent(MoreOptionsActivity.this, AccountActivity.class);
                            i.putExtra("comes_from_dashboard", false);
                            break;
                        case R.drawable.btn_options_vehicles:
                            i = new Intent(MoreOptionsActivity.this, VehiclesListActivity.class);
                            i.putExtra("comes_from_dashboard", false);
                            break;
                        case R.drawable.btn_options_historic:
                            i = new Intent(MoreOptionsActivity.this, HistoricActivity.class);
                            i.putExtra("comes_from_dashboard", false);
                            break;
                        case R.drawable.btn_options_notifications:
                            startActivity(new Intent(MoreOptionsActivity.this, NotificationsActivity.class));
                            break;
                        case R.drawable.bt_options_configurations:
                            startActivity(new Intent(MoreOptionsActivity.this, AppConfigurationsActivity.class));
                            break;
                        case R.drawable.btn_options_about:
                            // About is started directly, then logAboutOpened is called and an
                            // analytics event is recorded.
                            startActivity(new Intent(MoreOptionsActivity.this, AboutActivity.class));
                            IntercomManager.getInstance().logAboutOpened();
                            AnalyticsSessionManager.getInstance().trackEvent("Opened About Parkora");
                            break;
                        case R.drawable.btn_options_faq:
                            // Here getLanguageCode() is put in place of "[LANG]" as returned, with
                            // no lower-casing. This web view enables JavaScript and slides in from
                            // the left.
                            String faqUrl = ApiUrlProvider.getFaqUrl().replace("[LANG]", getLanguageCode());
                            i = new Intent(MoreOptionsActivity.this, TelparkBaseWebViewActivity.class);
                            i.putExtra("title_id", R.string.more_options_menu_for_faq);
                            i.putExtra("url", faqUrl);
                            i.putExtra("allow_javascript", true);
                            i.putExtra("slide_from_left", true);
                            IntercomManager.getInstance().logFaqOpened();
                            AnalyticsSessionManager.getInstance().trackEvent("Opened FAQ");
                            break;
                        case R.drawable.btn_options_contacts:
                            // Support logs its events before the intent is built, and opens its
                            // own screen with "slide_key" set instead of a web view.
                            AnalyticsSessionManager.getInstance().trackEvent("Opened Support");
                            IntercomManager.getInstance().logSupportOpened();
                            i = new Intent(MoreOptionsActivity.this, IntercomSupportActivity.class);
                            i.putExtra("slide_key", true);
                            break;
                    }
                    // i stays null for stub entries, for any unmatched id and for the three
                    // entries started inside the switch. So only intents built in the switch get
                    // "hide_footer" and are started here.
                    if (i != null) {
                        i.putExtra("hide_footer", true);
                        startActivity(i);
                    }

                }
            });

            // The footer is added only when the adapter is first created, so refreshView does not
            // stack extra footers. It is attached before setAdapter.
            View footer = LinearLayout.inflate(this, R.layout.menu_more_options_listview_footer_image, null);
            listView.addFooterView(footer);
            listView.setAdapter(adapter);
        } else {
            // On later calls, including those from refreshView, only the items change; the
            // listener, footer and list view stay as first set up.
            adapter.setItems(list);
        }
    }
}
