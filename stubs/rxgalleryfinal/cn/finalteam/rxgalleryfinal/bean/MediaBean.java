/*
 * Stand-in for cn.finalteam.rxgalleryfinal.bean.MediaBean, written from its callers: one picked
 * image, as a file on this device.
 */
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {

    private String originalPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
