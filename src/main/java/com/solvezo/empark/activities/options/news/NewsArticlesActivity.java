/*
 * Shows the articles of one news channel passed in as a serialized extra. The articles are fetched
 * by the channel's token, sorted, and shown in a list; tapping a row opens
 * NewsArticleDetailActivity with that article. A failed fetch shows the error and a retry button
 * that repeats the fetch.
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
import com.solvezo.empark.data.models.EOSNewsArticle;
import com.solvezo.empark.data.models.EOSNewsChannel;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.rest.api.listeners.EOSNewsArticlesListener;

import java.util.Collections;
import java.util.List;

import unnamed.NewsArticlesAdapter;

public class NewsArticlesActivity extends BaseActivity {

    private NewsArticlesViews views;
    /**
     * Read from the intent; its token is needed for the fetch, so the extra must be present.
     */
    private EOSNewsChannel channel;

    @Override
    protected int getLayoutResource() {
        return R.layout.menu_news_articles;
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

        loadChannel();
        bindViews();
        loadArticles();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    private void loadChannel() {
        channel = (EOSNewsChannel) getIntent().getSerializableExtra("NEWS_CHANNEL");
    }

    private void bindViews() {
        views = new NewsArticlesViews();

        views.listView = (ListView) findViewById(R.id.menu_news_articles_ListView);
    }

    private void loadArticles() {
        showLoading();

        // Retry calls loadArticles again, so the loading indicator is shown again for each
        // attempt.
        EOSContentManager.getInstance().getNewsForChannel(channel.getToken(), new EOSNewsArticlesListener() {
            @Override
            public void onResult(Object o, EOSError e) {
                onArticlesLoaded((List) o, e);
            }

            public void onArticlesLoaded(List<EOSNewsArticle> result, EOSError error) {
                hideLoading();

                if (error == null) {
                    showArticles(result);
                } else {
                    showErrorMessage(error.getMessage());
                    showRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadArticles();
                        }
                    });
                }
            }
        });
    }

    private void showArticles(final List<EOSNewsArticle> result) {
        if (result != null && result.isEmpty()) {
        }

        // Sorts in place by EOSNewsArticle's natural ordering. The same list is given to the
        // adapter and read in the click handler, so a row's position picks the same article it
        // shows.
        Collections.sort(result);

        // Uses the application context rather than the activity for the adapter.
        final NewsArticlesAdapter adapter = new NewsArticlesAdapter(getApplicationContext(), result);
        views.listView.setAdapter(adapter);
        views.listView.setVisibility(View.VISIBLE);

        views.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores negative positions.
                if (position > -1) {
                    EOSNewsArticle article = result.get(position);

                    Intent intent = new Intent(NewsArticlesActivity.this, NewsArticleDetailActivity.class);
                    intent.putExtra("NEWS_ARTICLE", article);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Holder for the list view found in bindViews.
     */
    private class NewsArticlesViews {
        ListView listView;
    }
}
