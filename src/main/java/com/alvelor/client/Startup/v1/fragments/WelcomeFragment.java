/*
 * Shows one article's text, author name and date. setArticle only stores the values, and
 * onCreateView copies them into the views once, so setArticle has to be called before the view is
 * created for the values to appear.
 */
package com.alvelor.client.Startup.v1.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.R;

public class WelcomeFragment extends BaseFragment {

    @BindView(R.id.text)
    TextView textView;
    @BindView(R.id.author)
    TextView authorView;
    @BindView(R.id.date)
    TextView dateView;

    /**
     * Copied into the views only in initializeViews, so changing these after the view exists does
     * not update the screen.
     */
    public String textContent;
    public String authorName;
    public String dateText;

    private void initializeViews() {
        textView.setText(textContent);
        authorView.setText(authorName);
        dateView.setText(dateText);
    }

    /**
     * Returns this so that a new fragment can be created and filled in one expression.
     */
    public WelcomeFragment setArticle(String textContent, String authorName, String dateText) {
        this.textContent = textContent;
        this.authorName = authorName;
        this.dateText = dateText;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_welcome, container, false);
        // Binding must come before initializeViews, which writes into the bound views.
        ButterKnife.bind(this, baseView);

        initializeViews();

        return baseView;
    }

}
