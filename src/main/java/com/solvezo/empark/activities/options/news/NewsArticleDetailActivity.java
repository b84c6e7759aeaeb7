/*
 * Shows one news article passed in as a serialized extra: an optional image, title, optional
 * subtitle, body text and a row for each link. The article is read first, the views are looked up
 * into a holder, then populated once. Tapping a link opens its URL in the app's web view screen
 * with the link title.
 */
package com.solvezo.empark.activities.options.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.TelparkBaseWebViewActivity;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.data.models.EOSNewsArticle;
import com.solvezo.empark.data.models.EOSNewsArticleImage;
import com.solvezo.empark.data.models.EOSNewsArticleLink;
import com.solvezo.empark.data.rest.EOSRestApi;
import com.solvezo.empark.utils.TextViewPlus;

import libs.com.android.volley.toolbox.NetworkImageView;

import unnamed.StringUtils;

public class NewsArticleDetailActivity extends BaseActivity {

    private NewsArticleDetailViews views;
    private EOSNewsArticle article;

    @Override
    protected int getLayoutResource() {
        return R.layout.menu_news_article_detail;
    }

    @Override
    protected View createActionBarView() {
        View actionBarView = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupActionBarView(actionBarView);

        TextView title = (TextView) actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        title.setText(getString(R.string.menu_news_article_details_actionbar_lbl));

        actionBarView.findViewById(R.id.actionbar_generic_notifications_ImageView).setVisibility(View.GONE);

        return actionBarView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        // Order matters: populateViews needs both the article and the bound views.
        loadArticle();
        bindViews();
        populateViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    private void loadArticle() {
        article = (EOSNewsArticle) getIntent().getSerializableExtra("NEWS_ARTICLE");
    }

    private void bindViews() {
        views = new NewsArticleDetailViews();

        views.imageView = (NetworkImageView) findViewById(R.id.menu_news_article_detail_image);
        views.titleView = (TextViewPlus) findViewById(R.id.menu_news_article_detail_title);
        views.subtitleView = (TextViewPlus) findViewById(R.id.menu_news_article_detail_subtitle);
        views.textView = (TextViewPlus) findViewById(R.id.menu_news_article_detail_text);
        views.linksWrapper = (LinearLayout) findViewById(R.id.menu_news_article_detail_links_wrapper);
    }

    private void populateViews() {
        EOSNewsArticleImage image = article.getRegularImage();
        // A missing image or empty location hides the image's parent container, not just the
        // image; otherwise the image loads by URL through the shared loader.
        if (image == null || StringUtils.isNullOrEmpty(image.getLocation())) {
            ((View) views.imageView.getParent()).setVisibility(View.GONE);
        } else {
            views.imageView.setImageUrl(image.getLocation(), EOSRestApi.getInstance().getImageLoader());
            views.imageView.setVisibility(View.VISIBLE);
        }

        views.titleView.setText(article.getTitle());
        // Removes the extra font padding above and below the text.
        views.titleView.setIncludeFontPadding(false);

        // A subtitle of only whitespace counts as missing and hides its view.
        if (article.getSubtitle() != null && article.getSubtitle().trim().length() >0 ) {
            views.subtitleView.setText(article.getSubtitle());
            views.subtitleView.setIncludeFontPadding(false);
        } else {
            views.subtitleView.setVisibility(View.GONE);
        }

        views.textView.setText(article.getText());

        // The wrapper is made visible only when at least one link exists; with no links it keeps
        // its layout state. Rows are added in list order.
        for(EOSNewsArticleLink link : article.getLinks()) {
            views.linksWrapper.setVisibility(View.VISIBLE);
            views.linksWrapper.addView(createLinkView(link));
        }
    }

    private LinearLayout createLinkView(final EOSNewsArticleLink link) {
        // Inflated without a parent, so the row's root layout_ attributes are not applied; addView
        // gives it the wrapper's default params.
        LinearLayout linkWrapper = (LinearLayout) getLayoutInflater().inflate(R.layout.menu_news_article_detail_link, null);

        TextViewPlus linkTitle = (TextViewPlus) linkWrapper.findViewById(R.id.menu_news_article_detail_link_title);
        linkTitle.setText(link.getTitle());

        linkWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the link in the web view screen, passing its title and URL plus two
                // display flags.
                Intent intent = new Intent(NewsArticleDetailActivity.this, TelparkBaseWebViewActivity.class);
                intent.putExtra("title", link.getTitle());
                intent.putExtra("url", link.getLink());
                intent.putExtra("slide_from_left", true);
                intent.putExtra("use_white_action_bar", true);
                startActivity(intent);
            }
        });

        return linkWrapper;
    }

    /**
     * Holder for the views found once in bindViews.
     */
    private class NewsArticleDetailViews {
        NetworkImageView imageView;
        TextViewPlus titleView;
        TextViewPlus subtitleView;
        TextViewPlus textView;
        LinearLayout linksWrapper;
    }
}
