/*
 * Mirrors one row of the polypicture table, with id and type forming the table's key and the other
 * fields matching its remaining columns. PolyDatabase turns it into insert and update values and
 * fills it from query cursors.
 */
package com.lansarix.polyart.bean;

public class DbPolyBean {
    private int id;
    private int type;
    private int state;
    private int isCompelete;
    private String sonName;
    private String previewUrl;
    private String svgUrl;
    /**
     * An int, kept in the INTEGER column localpreviewUrl, unlike the string previewUrl.
     */
    private int localpreviewUrl;
    private int bgId;

    public String getSvgUrl() {
        return svgUrl;
    }

    public void setSvgUrl(String svgUrl) {
        this.svgUrl = svgUrl;
    }

    public int getLocalpreviewUrl() {
        return localpreviewUrl;
    }

    public void setLocalpreviewUrl(int localpreviewUrl) {
        this.localpreviewUrl = localpreviewUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsCompelete() {
        return isCompelete;
    }

    public void setIsCompelete(int isCompelete) {
        this.isCompelete = isCompelete;
    }

    public String getSonName() {
        return sonName;
    }

    public void setSonName(String sonName) {
        this.sonName = sonName;
    }
}
