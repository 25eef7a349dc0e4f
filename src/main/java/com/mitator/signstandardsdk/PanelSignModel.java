package com.mitator.signstandardsdk;

/**
 * 签署面板的签名方式
 */
public enum PanelSignModel {
    /**
     * 手写签名
     */
    HAND
}
