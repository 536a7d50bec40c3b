/*
 * Base response type for IModel: isNull always returns false, isAuthError follows relogin,
 * isBizError is true whenever result is false, and msg is the error message.
 */
package com.ralmeto.xsyg.mvp.model;

import cn.droidlover.xdroidmvp.net.IModel;

public class BaseModel implements IModel {


    protected boolean result;
    protected String msg;
    protected boolean relogin;
    public String data;


    @Override
    public boolean isNull() {

        return false;
    }

    @Override
    public boolean isAuthError() {
        if (!relogin){
            return false;
        }else {
            return true;
        }
    }

    @Override
    public boolean isBizError() {
        // A new instance has result false, so it counts as a business error until result is set
        // true.
        if (!result){
            return true;
        }else {
            return  false;
        }
    }

    @Override
    public String getErrorMsg() {
        return msg;
    }
}
