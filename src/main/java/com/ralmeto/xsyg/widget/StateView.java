package com.ralmeto.xsyg.widget;

/**
 * A page's state view (no data, error). MessageActivity declares one but never makes one or calls
 * any of its members, so the type has none.
 */
public class StateView {
}
