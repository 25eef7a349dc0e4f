/*
 * Registers the app's native code with React Native through two lists: native modules that
 * JavaScript can call, and view managers that back custom native UI components.
 */
package com.belvitix.fund.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.belvitix.fund.rn.components.gradient.LinearGradientTextViewManager;
import com.belvitix.fund.rn.components.linechart.GroupHoldDetailChartViewManager;
import com.belvitix.fund.rn.components.linechart.IncomeRateChartViewManager;
import com.belvitix.fund.rn.components.linechart.ProfileLinearChartViewManager;
import com.belvitix.fund.rn.components.live.TxPlayViewManager;
import com.belvitix.fund.rn.components.pag.PAGViewManager;
import com.belvitix.fund.rn.components.refresh.RefreshManager;
import com.belvitix.fund.rn.components.unicorn.UnicornViewManager;
import com.belvitix.fund.rn.modules.PYFundModule;
import com.belvitix.fund.rn.modules.tx.TxPlayModule;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class PYFundReactPackage implements ReactPackage {

    @Nonnull
    @Override
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
        // Builds a fresh list on each call with two modules, each given the React application
        // context.
        final List<NativeModule> modules = new ArrayList<>();
        modules.add(new PYFundModule(reactContext));
        modules.add(new TxPlayModule(reactContext));
        return modules;
    }

    @Nonnull
    @Override
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
        // Builds a fresh list of eight view managers; only UnicornViewManager receives the React
        // context in its constructor, and the rest are created with no arguments.
        final List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new LinearGradientTextViewManager());
        viewManagers.add(new ProfileLinearChartViewManager());
        viewManagers.add(new IncomeRateChartViewManager());
        viewManagers.add(new GroupHoldDetailChartViewManager());
        viewManagers.add(new RefreshManager());
        viewManagers.add(new UnicornViewManager(reactContext));
        viewManagers.add(new PAGViewManager());
        viewManagers.add(new TxPlayViewManager());
        return viewManagers;
    }
}
