/*
 * Registers a pull-to-refresh container with React Native. createViewInstance builds a
 * ReactRefreshLayout, fits it with a ReactRefreshHeader and fixed drag settings, and the
 * @ReactProp setters then push enabled state, refresh state, header titles, title color, logo and
 * background onto the layout and its header. Refresh state can arrive either as the refreshing
 * prop or as the setNativeRefreshing command, and both paths end in setRefreshing. When the user
 * pulls far enough, the listener installed in addEventEmitters dispatches a RefreshEvent, and
 * getExportedCustomDirectEventTypeConstants routes topRefresh to the JS prop onRefresh.
 */
package com.belvitix.fund.rn.components.refresh;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerHelper;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ViewProps;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.viewmanagers.AndroidSwipeRefreshLayoutManagerInterface;
import com.belvitix.fund.rn.wrapper.ReadableArrayWrapper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

@ReactModule(name = RefreshManager.REACT_CLASS)
public class RefreshManager extends ViewGroupManager<ReactRefreshLayout> implements AndroidSwipeRefreshLayoutManagerInterface<ReactRefreshLayout> {

    public static final String REACT_CLASS = "PYRefreshLayout";

    @Override
    @ReactProp(name = "enabled", defaultBoolean = true)
    public void setEnabled(ReactRefreshLayout view, boolean value) {
        view.setEnabled(value);
    }

    @Override
    @ReactProp(name = "refreshing")
    public void setRefreshing(ReactRefreshLayout view, boolean value) {
        // true starts the layout's own refresh animation through autoRefresh, and false closes it
        // with finishRefresh, so JS drives the header state directly.
        if (value) {
            view.autoRefresh();
        }else {
            view.finishRefresh();
        }
    }

    @ReactProp(name = "title")
    public void setTitle(ReactRefreshLayout view, String title) {
    }

    @Override
    public void setNativeRefreshing(ReactRefreshLayout view, boolean refreshing) {
        // Shares setRefreshing so the prop and the command behave the same way.
        setRefreshing(view, refreshing);
    }

    @ReactProp(name = "titles")
    public void setTitles(ReactRefreshLayout view, ReadableArray props) {
        ReadableArrayWrapper wrapper = new ReadableArrayWrapper(props);
        // The header is fetched from the layout on each call. The cast relies on
        // createViewInstance having installed a ReactRefreshHeader, and a null header leaves the
        // titles unset.
        ReactRefreshHeader refreshHeader = (ReactRefreshHeader) view.getRefreshHeader();
        if (refreshHeader != null) {
            refreshHeader.setTitles(wrapper);
        }
    }

    @ReactProp(name = "titleColor")
    public void setTitleColor(ReactRefreshLayout view, int titleColor) {
        ReactRefreshHeader refreshHeader = (ReactRefreshHeader) view.getRefreshHeader();
        if (refreshHeader != null) {
            refreshHeader.setTitleColor(titleColor);
        }
    }

    @ReactProp(name = "disableLogo")
    public void setDisableLogo(ReactRefreshLayout view, boolean disable) {
        ReactRefreshHeader refreshHeader = (ReactRefreshHeader) view.getRefreshHeader();
        if (refreshHeader != null) {
            refreshHeader.setDisableLogo(disable);
        }
    }

    @Override
    public void setColors(ReactRefreshLayout view, @Nullable ReadableArray colors) {

    }

    @Override
    public void setSize(ReactRefreshLayout view, @Nullable String size) {

    }

    @Override
    public void setProgressViewOffset(ReactRefreshLayout view, float value) {

    }

    // 设置背景色
    @ReactProp(name = ViewProps.BACKGROUND_COLOR)
    public void setProgressBackgroundColor(ReactRefreshLayout view, int value) {
        // Colors both the layout and its header so that the area revealed during a pull matches.
        // This overload takes a primitive int and is the one bound to the backgroundColor prop.
        view.setBackgroundColor(value);
        ReactRefreshHeader refreshHeader = (ReactRefreshHeader) view.getRefreshHeader();
        if (refreshHeader != null) {
            refreshHeader.setBackgroundColor(value);
        }
    }

    @Override
    public void setProgressBackgroundColor(ReactRefreshLayout view, @Nullable Integer value) {

    }

    @Override
    protected void addEventEmitters(@NonNull ThemedReactContext reactContext, ReactRefreshLayout view) {
        view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The dispatcher is looked up on each refresh from the view's React tag; if none
                // is found, the pull produces no JS event.
                EventDispatcher eventDispatcher = UIManagerHelper.getEventDispatcherForReactTag(reactContext, view.getId());
                if (eventDispatcher != null) {
                    eventDispatcher.dispatchEvent(new RefreshEvent(
                            UIManagerHelper.getSurfaceId(view),
                            view.getId()
                    ));
                }
            }
        });
    }

    @Override
    @NonNull
    public String getName() {
        return REACT_CLASS;
    }

    @NonNull
    @Override
    protected ReactRefreshLayout createViewInstance(@NonNull ThemedReactContext context) {
        // All settings are applied here, before React Native applies any prop, so setTitles and
        // the other header setters find the header already installed. With trigger rate 0.8, a
        // refresh fires once the header is pulled to 80% of its height. With drag rate 0.5, the
        // header moves half as far as the finger, and max drag rate 2 stops the pull at twice the
        // header height.
        ReactRefreshLayout layout = new ReactRefreshLayout(context);
        // 下拉头
        layout.setRefreshHeader(new ReactRefreshHeader(context));
        // 回弹动画
        layout.setEnableOverScrollBounce(false);
        layout.setEnableOverScrollDrag(false);
        // 刷新时控件是否可点击
        layout.setDisableContentWhenLoading(false);
        layout.getLayout().setTag("close tag");
        // 默认下拉速率
        layout.setDragRate(0.5f);
        // 下拉到多少是触发刷新的值，如当值是0.9的时候，下拉header高度大于等于RefreshHeader的90%
        layout.setHeaderTriggerRate(0.8f);
        // 下拉到多少才可以拖不动
        layout.setHeaderMaxDragRate(2f);
        return layout;
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // The base map can be null, so a fresh HashMap is used in that case. The added entry
        // routes native events named topRefresh to the JS prop onRefresh.
        Map<String, Object> export = super.getExportedCustomDirectEventTypeConstants();
        if (export == null) {
            export = new HashMap<>();
        }

        // 自定义事件名称
        export.putAll(MapBuilder.<String, Object>builder()
                .put("topRefresh", MapBuilder.of("registrationName", "onRefresh"))
                .build());
        return export;

    }

    @Override
    public void receiveCommand(@NonNull ReactRefreshLayout root, String commandId, @Nullable ReadableArray args) {
        // Only setNativeRefreshing is handled, and its flag is read from the first argument; a
        // null args array or any other command id does nothing.
        switch (commandId) {
            case "setNativeRefreshing":
                if (args != null) {
                    boolean refreshing = args.getBoolean(0);
                    setRefreshing(root, refreshing);
                }
                break;
        }
    }

    @Override
    @Nullable
    public Map<String, Object> getExportedViewConstants() {
        // Exposes SIZE to JS as a view constant, with DEFAULT as 1 and LARGE as 0.
        return MapBuilder.<String, Object>of(
                "SIZE",
                MapBuilder.of(
                        "DEFAULT",
                        1,
                        "LARGE",
                        0));
    }
}
