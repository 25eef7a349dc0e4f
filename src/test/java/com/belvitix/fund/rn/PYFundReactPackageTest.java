/*
 * Checks the React Native wiring. The app's ReactNativeHost is asked for its package list by
 * reflection, and the app's own package is found in it. Its native modules and view managers are
 * then created against a ReactApplicationContext built on the Robolectric application, and every
 * view manager must return a view whose id is the tag it was given. The remaining tests cover
 * GroupHoldDetailChartView: it must find its line chart in its layout, and chart type and data set
 * through its manager must stay per view whatever order they arrive in. The config instruments
 * com.facebook.react.bridge so the NoBridgeArguments shadow can apply to classes in that package.
 */
package com.belvitix.fund.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.belvitix.fund.MainApplication;
import com.belvitix.fund.R;
import com.belvitix.fund.rn.components.linechart.GroupHoldDetailChartView;
import com.belvitix.fund.rn.components.linechart.GroupHoldDetailChartViewManager;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.BehindCheckApp;
import com.facebook.react.ReactPackage;
import com.belvitix.ui.widget.linechart.LineChartView;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 51: the React Native host hands JS the app's modules and views, and each view is created. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYFundReactPackageTest {

    @SuppressWarnings("unchecked")
    static List<ReactPackage> packagesOfTheHost() throws Exception {
        Object host = MainApplication.getInstance().getReactNativeHost();
        // getDeclaredMethod finds getPackages only if the host's own class declares it, not if it
        // is only inherited. setAccessible is needed because the method is not public.
        Method packages = host.getClass().getDeclaredMethod("getPackages");
        packages.setAccessible(true);
        return (List<ReactPackage>) packages.invoke(host);
    }

    @Test
    public void hostRegistersTheAppsModulesAndViews() throws Exception {
        PYFundReactPackage app = null;
        // The loop keeps the last match; the assertion below fails if there is none.
        for (ReactPackage p : packagesOfTheHost()) {
            if (p instanceof PYFundReactPackage) {
                app = (PYFundReactPackage) p;
            }
        }
        assertNotNull("the app's package is registered", app);

        ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        List<String> modules = new ArrayList<>();
        for (NativeModule module : app.createNativeModules(react)) {
            modules.add(module.getName());
        }
        // The names are compared in order, so adding, removing or reordering a module means
        // changing this list.
        assertEquals(Arrays.asList("PYFundModule", "TxPlay"), modules);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThemedReactContext themed = new ThemedReactContext(react, activity);
        List<String> views = new ArrayList<>();
        // Tags start at 11 and step by 10, so each view gets a distinct id, and a manager that
        // ignored the tag would fail the id check.
        int tag = 11;
        for (ViewManager manager : app.createViewManagers(react)) {
            views.add(manager.getName());
            // Null is passed for the three remaining arguments; every manager must still return a
            // view.
            View view = manager.createView(tag, themed, null, null, null);
            assertNotNull(manager.getName(), view);
            assertEquals(manager.getName(), tag, view.getId());
            tag += 10;
        }
        // As with the modules, the order of the managers is part of the check.
        assertEquals(Arrays.asList("GradientText", "ProfitRunChartView", "IncomeRateChartView", "PerformanceChartView",
                "PYRefreshLayout", "UnicornView", "PAGView", "TxPlayView"), views);
    }

    @Test
    public void performanceChartFindsItsChartInItsLayout() {
        assertNotNull(new GroupHoldDetailChartView(Robolectric.buildActivity(Activity.class).setup().get()).getLineChartView());
    }

    /** The first x label of a chart: the whole date for type 1, month and day otherwise. */
    private static String firstLabel(GroupHoldDetailChartView view) {
        // get(0) throws when the chart has no x labels, so callers must set data before reading.
        return ((LineChartView) view.findViewById(R.id.linechart)).getConfig().getXAxisLabels().get(0);
    }

    @Test
    public void eachPerformanceChartKeepsItsOwnType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GroupHoldDetailChartViewManager manager = new GroupHoldDetailChartViewManager();
        GroupHoldDetailChartView full = new GroupHoldDetailChartView(activity), brief = new GroupHoldDetailChartView(activity);
        // A single point is enough, since only the first label is read.
        JavaOnlyMap data = JavaOnlyMap.of("groupList", JavaOnlyArray.of(JavaOnlyMap.of("profitDate", "2024-03-05", "profitRate", 0.01)));
        manager.setChartData(full, data);
        // Data then type here, but type then data for the other view. This checks that the type
        // applies whichever comes first, and that one view's type does not change the other's.
        manager.setChartType(full, 1);
        manager.setChartType(brief, 0);
        manager.setChartData(brief, data);
        assertEquals("2024-03-05", firstLabel(full));
        assertEquals("03-05", firstLabel(brief));
    }
}
