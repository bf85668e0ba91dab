/*
 * Holds the settings for one date dialog as a plain chainable bean: each setter stores its value
 * unchanged and returns this, so a caller can build and pass it in one expression.
 */
package com.velritix.yplus.ui.dlg;

/**
 * What ChooseTimeV2Dialog.newInstance reads: a title, "yyyy-MM-dd" default/current/start/end
 * dates (empty for none) and an id the caller uses to tell its dialogs apart.
 */
public class ChooseTimeDlgData {
    /**
     * All strings start empty rather than null, so a field never set still reads as empty.
     */
    private String title = "";
    private String defaultVal = "";
    private String curVal = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * Defaults to 0 when never set.
     */
    private int dlgId;

    public ChooseTimeDlgData() {
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores null as given; only the initial value is guaranteed non-null.
     */
    public ChooseTimeDlgData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDefaultVal() {
        return defaultVal;
    }

    public ChooseTimeDlgData setDefaultVal(String defaultVal) {
        this.defaultVal = defaultVal;
        return this;
    }

    public String getCurVal() {
        return curVal;
    }

    public ChooseTimeDlgData setCurVal(String curVal) {
        this.curVal = curVal;
        return this;
    }

    public String getStartDate() {
        return startDate;
    }

    public ChooseTimeDlgData setStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public String getEndDate() {
        return endDate;
    }

    public ChooseTimeDlgData setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public int getDlgId() {
        return dlgId;
    }

    public ChooseTimeDlgData setDlgId(int dlgId) {
        this.dlgId = dlgId;
        return this;
    }
}
