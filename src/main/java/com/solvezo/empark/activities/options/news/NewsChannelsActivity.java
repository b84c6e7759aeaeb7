/*
 * Fetches the news channels, shows them in a list, and opens NewsArticlesActivity for a tapped
 * channel. Tapping also stamps the channel with the current date as its last-seen date, saves that
 * through the content manager and refreshes the list. A failed fetch shows the error and a retry
 * button that repeats the whole load.
 */
package com.solvezo.empark.activities.options.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.data.models.EOSNewsChannel;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.rest.api.listeners.EOSNewsChannelsListener;
import com.solvezo.empark.utils.DateFormatter;
import com.solvezo.empark.utils.TextViewPlus;

import java.util.List;

import unnamed.NewsChannelsAdapter;

public class NewsChannelsActivity extends BaseActivity {

    private NewsChannelsViews views;

    @Override
    protected int getLayoutResource() {
        return R.layout.menu_news_channels;
    }

    @Override
    protected View createActionBarView() {
        View actionBarView = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupActionBarView(actionBarView);

        ((TextView) actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus)).setText(getString(R.string.menu_news_actionbar_lbl));
        actionBarView.findViewById(R.id.actionbar_generic_notifications_ImageView).setVisibility(View.GONE);

        return actionBarView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        bindViews();
        loadChannels();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    private void bindViews() {
        views = new NewsChannelsViews();

        views.titleView = (TextViewPlus) this.findViewById(R.id.menu_news_channels_title);
        views.listView = (ListView) findViewById(R.id.menu_news_channels_ListView);
    }

    private void loadChannels() {
        showLoading();

        // Retry calls loadChannels again, which shows the loading indicator anew.
        EOSContentManager.getInstance().getNewsChannels(new EOSNewsChannelsListener() {
            @Override
            public void onResult(Object o, EOSError e) {
                onChannelsLoaded((List) o, e);
            }

            public void onChannelsLoaded(List<EOSNewsChannel> result, EOSError error) {
                hideLoading();

                if (error == null) {
                    showChannels(result);
                } else {
                    showErrorMessage(error.getMessage());
                    showRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadChannels();
                        }
                    });
                }
            }
        });
    }

    /**
     * The adapter and the click handler share the same list, so a row's position selects the
     * channel it shows.
     */
    private void showChannels(final List<EOSNewsChannel> result) {
        final NewsChannelsAdapter adapter = new NewsChannelsAdapter(getApplicationContext(), result);
        views.listView.setAdapter(adapter);
        views.listView.setVisibility(View.VISIBLE);

        views.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > -1) {
                    EOSNewsChannel channel = result.get(position);

                    // The channel is put into the intent and the screen started before its
                    // last-seen date is changed.
                    Intent intent = new Intent(NewsChannelsActivity.this, NewsArticlesActivity.class);
                    intent.putExtra("NEWS_CHANNEL", channel);
                    startActivity(intent);

                    //Update the last seen date of the channel
                    channel.setLastSeenDate(DateFormatter.getInstance().getCurrentDate());
                    // The changed channel object is the adapter's own item, so the refresh below
                    // redraws it with the new date.
                    EOSContentManager.getInstance().updateNewsChannel(channel);

                    //Reload to reflect changes
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Holder for the title and list views found in bindViews.
     */
    private class NewsChannelsViews {
        TextViewPlus titleView;
        ListView listView;
    }
}
