/*
 * Styles a toolbar for a given activity and sets its title text.
 */
package com.mitator.signstandardsdk.base.window.toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar 样式配置
 */
public interface IToolBar {

    void toolbarConfigure(AppCompatActivity activity, Toolbar toolbar, String title);
}
