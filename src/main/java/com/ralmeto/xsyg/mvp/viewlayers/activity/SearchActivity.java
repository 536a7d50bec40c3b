/*
 * Fills two word boxes and turns a word into a search. initData wires up the query box and asks
 * the presenter for hot words once, while onResume asks for the history; the presenter answers
 * through setData and setHistoryData, which both rebuild their box with showWords. Every search,
 * typed or tapped, goes through search, which saves the word and opens ClassifyDetailActivity.
 */
package com.ralmeto.xsyg.mvp.viewlayers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.kit.LoadingUtil;
import com.ralmeto.xsyg.mvp.present.PSearch;

import java.util.List;

/**
 * Merchant search: hot words and the user's history. A tapped word or a submitted query is saved
 * to the history and opens the merchant list filtered by it, across all categories.
 */
public class SearchActivity extends XActivity<PSearch> {

    @BindView(R.id.search)
    SearchView mSearch;
    @BindView(R.id.hot_words)
    LinearLayout mHotWords;
    @BindView(R.id.history_words)
    LinearLayout mHistoryWords;

    @Override
    public void initData(Bundle savedInstanceState) {
        mSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                // Returning true marks the submit as handled, so SearchView does not run its own
                // default search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling, so nothing is
                // searched until submit.
                return false;
            }
        });
        getP().loadHotListData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each return, so a search made from here shows up in the history.
        getP().loadHistoryData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public PSearch newP() {
        return new PSearch();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(SearchActivity.class).launch();
    }

    @OnClick({R.id.back, R.id.clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear:
                // An empty id clears the whole history.
                getP().clearHistoryData("");
                // The box is emptied right away instead of waiting for a reload; onResume fetches
                // the history again later.
                mHistoryWords.removeAllViews();
                break;
        }
    }

    private void search(String words) {
        // The word is saved before the list opens, so it is already in the history when onResume
        // reloads on the way back.
        getP().saveSearchData("", words);
        ClassifyDetailActivity.launch(context, "", words);
    }

    /**
     * 热门搜索
     */
    public void setData(List<String> words) {
        showWords(mHotWords, words);
    }

    /**
     * 搜索历史
     */
    public void setHistoryData(List<String> words) {
        showWords(mHistoryWords, words);
    }

    private void showWords(LinearLayout box, List<String> words) {
        // Emptied first because the history is reloaded on each resume; without this the words
        // would pile up as duplicates.
        box.removeAllViews();
        for (final String word : words) {
            // Inflated with attachToRoot false so the TextView itself is returned and then added
            // below; the word is final so the click listener can capture it.
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.search_word, box, false);
            tv.setText(word);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(word);
                }
            });
            box.addView(tv);
        }
    }

    public void showProgress() {
        LoadingUtil.show(context);
    }

    public void coloseProgress() {
        LoadingUtil.close();
    }
}
