/*
 * Holds UI style settings as colour strings and integer sizes, with defaults set in the field
 * initialisers. Two inner classes group the risk-view and batch-sign colours, and the outer class
 * creates one of each when it is built. The inner-class colour setters replace null or empty input
 * with TRANSPARENT. The outer-class setters store their argument exactly as given.
 */
package com.mitator.signstandardsdk.http.bean;

import android.text.TextUtils;

public class TtdStyle {
    private String btnBgColorEnable = "#2E6BE6";
    /**
     * These fields have no initialiser, so they are null until set; btnTextSize likewise starts at
     * 0.
     */
    private String btnBgColorDisable;
    private String btnBgEnableFromColor;
    private String btnBgEnableEndColor;
    private String btnBgDisableFromColor;
    private String btnBgDisableEndColor;
    private String btnTextColor;
    private int btnTextSize;

    /**
     * Margin and radius have non-zero defaults, and their setters store any int without range
     * checks.
     */
    private int margin = -10;
    private int radius = 22;

    private String toolbarColor = "#FFFFFF";
    private String titleColor = "#222222";

    /**
     * This is the package-private fallback that the inner-class setters use when a colour is null
     * or empty.
     */
    static final String TRANSPARENT = "#00000000";

    /**
     * This is a non-static inner class, so building one from outside needs an enclosing TtdStyle,
     * as in style.new RiskViewStyle().
     */
    public class RiskViewStyle {
        /**
         * Starts at 0 and is stored unchanged by setModel.
         */
        private int model = 0;
        private boolean autoScroll = true;
        private String checkedColor = "#D72B34";
        private String normalColor = "#E0E0E0";

        public int getModel() {
            return model;
        }

        public void setModel(int model) {
            this.model = model;
        }

        public String getCheckedColor() {
            return checkedColor;
        }

        public void setCheckedColor(String checkedColor) {
            // TextUtils.isEmpty is true for both null and "", so setCheckedColor(null) and
            // setCheckedColor("") each store TRANSPARENT. Any other string, even a malformed one,
            // is stored as given.
            this.checkedColor = TextUtils.isEmpty(checkedColor)?TRANSPARENT : checkedColor;
        }

        public String getNormalColor() {
            return normalColor;
        }

        public void setNormalColor(String normalColor) {
            // Follows the same rule as setCheckedColor: null or empty input becomes TRANSPARENT.
            this.normalColor = TextUtils.isEmpty(normalColor)?TRANSPARENT : normalColor;
        }

        public boolean isAutoScroll() {
            return autoScroll;
        }

        public void setAutoScroll(boolean autoScroll) {
            this.autoScroll = autoScroll;
        }
    }

    /**
     * Holds a background colour and a text colour for each of three states: unSure, sure and
     * signed. Every setter maps null or empty input to TRANSPARENT.
     */
    public class BatchSignStyle {
        /**
         * Starts at 0 and is stored unchanged by setStateViewModel.
         */
        private int stateViewModel = 0;
        private String unSureBgColor = "#19FF9900";
        private String sureBgColor = "#1938C99C";
        private String signedBgColor = "#1938C99C";
        private String unSureTextColor = "#FF9900";
        private String sureTextColor = "#38C99C";
        private String signedTextColor = "#38C99C";

        public int getStateViewModel() {
            return stateViewModel;
        }

        public void setStateViewModel(int stateViewModel) {
            this.stateViewModel = stateViewModel;
        }

        public String getUnSureBgColor() {
            return unSureBgColor;
        }

        public void setUnSureBgColor(String unSureBgColor) {
            // This method and the five setters below share one pattern: null or "" becomes
            // TRANSPARENT, and any other value is kept as given.
            this.unSureBgColor = TextUtils.isEmpty(unSureBgColor)?TRANSPARENT : unSureBgColor;
        }

        public String getSureBgColor() {
            return sureBgColor;
        }

        public void setSureBgColor(String sureBgColor) {
            this.sureBgColor = TextUtils.isEmpty(sureBgColor)?TRANSPARENT : sureBgColor;
        }

        public String getSignedBgColor() {
            return signedBgColor;
        }

        public void setSignedBgColor(String signedBgColor) {
            this.signedBgColor = TextUtils.isEmpty(signedBgColor)?TRANSPARENT : signedBgColor;
        }

        public String getUnSureTextColor() {
            return unSureTextColor;
        }

        public void setUnSureTextColor(String unSureTextColor) {
            this.unSureTextColor = TextUtils.isEmpty(unSureTextColor)?TRANSPARENT : unSureTextColor;
        }

        public String getSureTextColor() {
            return sureTextColor;
        }

        public void setSureTextColor(String sureTextColor) {
            this.sureTextColor = TextUtils.isEmpty(sureTextColor)?TRANSPARENT : sureTextColor;
        }

        public String getSignedTextColor() {
            return signedTextColor;
        }

        public void setSignedTextColor(String signedTextColor) {
            this.signedTextColor = TextUtils.isEmpty(signedTextColor)?TRANSPARENT : signedTextColor;
        }
    }

    /**
     * Both groups are created when TtdStyle is constructed, so their getters return a usable
     * object unless the setters below replace it.
     */
    private RiskViewStyle riskViewStyle = new RiskViewStyle();
    private BatchSignStyle batchSignStyle = new BatchSignStyle();

    public String getBtnBgColorEnable() {
        return btnBgColorEnable;
    }

    /**
     * Unlike the inner-class setters, this one has no empty-to-TRANSPARENT fallback, so null or ""
     * is stored as is. All the outer-class colour setters behave this way.
     */
    public void setBtnBgColorEnable(String btnBgColorEnable) {
        this.btnBgColorEnable = btnBgColorEnable;
    }

    public String getBtnBgColorDisable() {
        return btnBgColorDisable;
    }

    public void setBtnBgColorDisable(String btnBgColorDisable) {
        this.btnBgColorDisable = btnBgColorDisable;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getBtnBgEnableFromColor() {
        return btnBgEnableFromColor;
    }

    public void setBtnBgEnableFromColor(String btnBgEnableFromColor) {
        this.btnBgEnableFromColor = btnBgEnableFromColor;
    }

    public String getBtnBgEnableEndColor() {
        return btnBgEnableEndColor;
    }

    public void setBtnBgEnableEndColor(String btnBgEnableEndColor) {
        this.btnBgEnableEndColor = btnBgEnableEndColor;
    }

    public String getBtnBgDisableFromColor() {
        return btnBgDisableFromColor;
    }

    public void setBtnBgDisableFromColor(String btnBgDisableFromColor) {
        this.btnBgDisableFromColor = btnBgDisableFromColor;
    }

    public String getBtnBgDisableEndColor() {
        return btnBgDisableEndColor;
    }

    public void setBtnBgDisableEndColor(String btnBgDisableEndColor) {
        this.btnBgDisableEndColor = btnBgDisableEndColor;
    }

    public String getBtnTextColor() {
        return btnTextColor;
    }

    public void setBtnTextColor(String btnTextColor) {
        this.btnTextColor = btnTextColor;
    }

    public int getBtnTextSize() {
        return btnTextSize;
    }

    public void setBtnTextSize(int btnTextSize) {
        this.btnTextSize = btnTextSize;
    }

    public String getToolbarColor() {
        return toolbarColor;
    }

    public void setToolbarColor(String toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public RiskViewStyle getRiskViewStyle() {
        return riskViewStyle;
    }

    /**
     * Stores the given instance as is, replacing the one created in the field initialiser.
     */
    public void setRiskViewStyle(RiskViewStyle riskViewStyle) {
        this.riskViewStyle = riskViewStyle;
    }

    public BatchSignStyle getBatchSignStyle() {
        return batchSignStyle;
    }

    public void setBatchSignStyle(BatchSignStyle batchSignStyle) {
        this.batchSignStyle = batchSignStyle;
    }

}
