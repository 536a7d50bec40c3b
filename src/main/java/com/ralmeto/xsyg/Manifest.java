/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.ralmeto.xsyg;

public final class Manifest {

    public final static class permission {
        public static final String JPUSH_MESSAGE = "com.ralmeto.xsyg.permission.JPUSH_MESSAGE";
    }
}
