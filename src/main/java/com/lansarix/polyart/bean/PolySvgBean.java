/*
 * Groups the layer data of one picture: its id, type, resource id, preview, svg and correct urls,
 * plus two SvgBean lists, one for all layers and one for the correct layers. It is Serializable,
 * and its SvgBean elements are Serializable too, so the whole object graph can be serialized.
 */
package com.lansarix.polyart.bean;

import java.io.Serializable;
import java.util.List;

public class PolySvgBean implements Serializable {
    private int PolySvgId;
    private String previewUrl;
    private String correctUrl;
    /**
     * Reachable both directly and through the accessors; the setter keeps the given list
     * reference, so later changes to that list show up here.
     */
    public List<SvgBean> correctSvgBeanList;
    private List<SvgBean> svgBeanList;
    private int type;
    private int resourceId;
    private String svgUrl;

    public String getSvgUrl() {
        return svgUrl;
    }

    public void setSvgUrl(String svgUrl) {
        this.svgUrl = svgUrl;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getCorrectUrl() {
        return correctUrl;
    }

    public void setCorrectUrl(String correctUrl) {
        this.correctUrl = correctUrl;
    }

    public int getPolySvgId() {
        return PolySvgId;
    }

    public void setPolySvgId(int polySvgId) {
        // The parameter differs in case from the capitalised field, so no this qualifier is
        // needed.
        PolySvgId = polySvgId;
    }

    public List<SvgBean> getCorrectSvgBeanList() {
        return correctSvgBeanList;
    }

    public void setCorrectSvgBeanList(List<SvgBean> correctSvgBeanList) {
        this.correctSvgBeanList = correctSvgBeanList;
    }

    public List<SvgBean> getSvgBeanList() {
        return svgBeanList;
    }

    public void setSvgBeanList(List<SvgBean> svgBeanList) {
        this.svgBeanList = svgBeanList;
    }

}
