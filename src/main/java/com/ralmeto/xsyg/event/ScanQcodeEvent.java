package com.ralmeto.xsyg.event;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * Bus event carrying a scanned code. Its tag is the one the opening screen passed to the scanner,
 * so each screen takes only its own scans.
 */
public class ScanQcodeEvent implements IBus.IEvent {

    private int tag;
    private String code;

    public ScanQcodeEvent(int tag, String code) {
        this.tag = tag;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int getTag() {
        return tag;
    }
}
