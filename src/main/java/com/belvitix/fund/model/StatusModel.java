/*
 * Carries the FLAG, MSG and STATUS strings a network request returns, as public fields with no
 * logic.
 */
package com.belvitix.fund.model;

/**
 * functional describe : 网络请求返回状态类
 */
public class StatusModel {
    public String FLAG;
    public String MSG;
    public String STATUS;
}
