/*
 * Holds the alipay_trade_app_pay_response object of that result, with the order number, amount and
 * timestamp all kept as strings.
 */
package com.ralmeto.xsyg.mvp.model;

/**
 * The result string Alipay hands back after a payment, parsed for the success screen.
 */
public class AilPayResultInfo {

    /**
     * It has getters only and no initial value, so the field stays null when the key is absent.
     */
    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponseBean {

        private String out_trade_no;
        private String total_amount;
        private String timestamp;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
