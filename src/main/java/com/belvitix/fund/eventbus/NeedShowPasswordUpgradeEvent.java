package com.belvitix.fund.eventbus;

/**
 * 需要显示密码升级提示
 */
public class NeedShowPasswordUpgradeEvent {
}
