/*
 * Holds pay_type as an int and three info fields; only alipay_info is a String, while wxpay_info
 * and unionpay_info are wildcard lists.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.List;

public class PayStyleModel {


    private  int pay_type;
    private String alipay_info;
    /**
     * With List<?>, elements can only be read as Object, so callers must cast each one and cannot
     * add anything but null.
     */
    private List<?> wxpay_info;
    private List<?> unionpay_info;


    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getAlipay_info() {
        return alipay_info;
    }

    public void setAlipay_info(String alipay_info) {
        this.alipay_info = alipay_info;
    }

    public List<?> getWxpay_info() {
        return wxpay_info;
    }

    public void setWxpay_info(List<?> wxpay_info) {
        this.wxpay_info = wxpay_info;
    }

    public List<?> getUnionpay_info() {
        return unionpay_info;
    }

    public void setUnionpay_info(List<?> unionpay_info) {
        this.unionpay_info = unionpay_info;
    }
}
