/*
 * Holds one int, total_balance, which is 0 until setTotal_balance is called.
 */
package com.ralmeto.xsyg.mvp.model;

/**
 * 礼包合计数量
 */
public class GiftTotal {


    private int total_balance;

    public int getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(int total_balance) {
        this.total_balance = total_balance;
    }

}
