/*
 * Holds the hot search words as plain strings, in the order received.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.List;

/**
 * The most searched words.
 */
public class SearchHotModel {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
