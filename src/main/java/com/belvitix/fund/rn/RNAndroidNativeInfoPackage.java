/*
 * Registers native code with React Native: createNativeModules returns one module and
 * createViewManagers returns five view managers. Both methods build new instances in a fresh list
 * on every call.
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
import com.belvitix.fund.rn.components.refresh.RefreshManager;
import com.belvitix.fund.rn.modules.PYFundModule;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class RNAndroidNativeInfoPackage implements ReactPackage {
    @Nonnull
    @Override
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext context) {
        // Only PYFundModule is exposed, constructed with the given application context.
        final List<NativeModule> list = new ArrayList<>();
        list.add(new PYFundModule(context));
        return list;
    }

    @Nonnull
    @Override
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
        // Each manager is built without arguments, unlike the module, which takes the context.
        final List<ViewManager> list = new ArrayList<>();
        list.add(new LinearGradientTextViewManager());
        list.add(new ProfileLinearChartViewManager());
        list.add(new IncomeRateChartViewManager());
        list.add(new GroupHoldDetailChartViewManager());
        list.add(new RefreshManager());
        return list;
    }
}
