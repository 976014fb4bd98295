/*
 * Sets up the toolbar and WebView, then opens NewsLetterSubscriptionActivity over itself. That
 * dialog calls showAnswer after a successful send, or finishes this activity on Cancel.
 */
package com.sb.android.acg.upgrade.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sb.android.acg.upgrade.R;

/**
 * Newsletter subscription: shows the email form and then the server's answer in its WebView.
 */
public class UserSubscriptionActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    NewsLetterSubscriptionActivity newsLetterSubscriptionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_subscription);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.NEWS_LETTER_SUBSCRIPTION_DIALOG_TITLE);

        // A new dialog is created on every onCreate, so recreating the activity shows the form
        // again.
        newsLetterSubscriptionDialog = new NewsLetterSubscriptionActivity(this);
        newsLetterSubscriptionDialog.show();
    }

    /**
     * Shows what the server answered to the subscription.
     */
    void showAnswer(String answer) {
        // With a null base URL, the answer string itself is loaded as HTML content rather than
        // treated as a page address.
        webView.loadDataWithBaseURL(null, answer, "text/html", "utf-8", null);
    }
}
