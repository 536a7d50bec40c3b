package com.ralmeto.xsyg.mvp.model;

import java.util.List;

/**
 * The user's past search words, newest first.
 */
public class SearchHistoryModel {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
