package com.ralmeto.xsyg.mvp.model;

/**
 * The number of a newly created order.
 */
public class PayvipOrderModel {

    private String order_no;

    public String getOrder_no() {
        return order_no;
    }
}
