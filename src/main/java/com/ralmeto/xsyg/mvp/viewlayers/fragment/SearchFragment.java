/*
 * Filters a list of cities by the typed query and shows the matching names. Picking a match stores
 * its name and id through SpUtils, posts a ChooseEvent on the bus and finishes the hosting
 * activity. initData must run before bindQueryText, which uses the adapter. bindDatas supplies the
 * list that later queries search.
 */
package com.ralmeto.xsyg.mvp.viewlayers.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.ralmeto.xsyg.R;
import com.ralmeto.xsyg.event.ChooseEvent;
import com.ralmeto.xsyg.kit.SpUtils;
import com.ralmeto.xsyg.mvp.model.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The city picker's search results: the cities whose name holds the query. Picking one does what
 * picking it in the indexed list does.
 */
public class SearchFragment extends XFragment {

    @BindView(R.id.search_list)
    ListView mSearchList;
    @BindView(R.id.no_result)
    TextView mNoResult;

    /**
     * Replaced, not copied, by bindDatas; stays empty until then, so every query finds nothing.
     */
    private List<CityEntity> mDatas = new ArrayList<>();
    /**
     * Filled in step with the adapter rows, so a list position is also an index here.
     */
    private List<CityEntity> mResults = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        mSearchList.setAdapter(mAdapter);
        mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid because mResults and the adapter were filled together in the same order.
                CityEntity city = mResults.get(position);
                SpUtils.putCity(city.getName());
                SpUtils.putCityID(city.getId() + "");
                BusProvider.getBus().post(new ChooseEvent());
                context.finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    /**
     * This fragment has no presenter.
     */
    @Override
    public Object newP() {
        return null;
    }

    public void bindDatas(List<CityEntity> datas) {
        mDatas = datas;
    }

    public void bindQueryText(String query) {
        String text = query.trim();
        // Both lists are cleared together so their positions stay aligned.
        mResults.clear();
        mAdapter.clear();
        for (CityEntity city : mDatas) {
            // Trimmed and case-sensitive: the query " ab " becomes "ab" and matches "Cab" but not
            // "AB". A blank query matches nothing, so it shows the no-result view.
            if (text.length() > 0 && city.getName().contains(text)) {
                mResults.add(city);
                mAdapter.add(city.getName());
            }
        }
        mNoResult.setVisibility(mResults.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
