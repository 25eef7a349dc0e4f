/*
 * Embeds the Unicorn customer-service chat as a ServiceMessageFragment inside a React Native
 * FrameLayout and relays its outcomes back to JS. JS first sets fromPage, vipLevel and the width
 * and height style, then sends the create command with its view tag. createFragment stores that
 * tag, starts a per-frame manual layout loop, configures the SDK's click and event hooks, and
 * places the fragment in the container. Later commands ask for a human agent, end the session or
 * send text, and results are emitted as bubbling events addressed to the stored tag. The manager
 * keeps one set of fragment, tag and frame-callback fields, so a second create overwrites them;
 * onDropViewInstance stops the loop and removes the fragment.
 */
package com.belvitix.fund.rn.components.unicorn;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ViewProps;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.annotations.ReactPropGroup;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.R;
import com.belvitix.fund.model.WebParams;
import com.belvitix.fund.unicron.UnicornRequestPermissionEvent;
import com.belvitix.lib.interfaces.OnPermissionGrantListener;
import com.belvitix.lib.helper.PermissionHelper;
import com.belvitix.fund.util.TextUtil;
import com.belvitix.lib.utils.LogHelper;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.OnBotEventListener;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.api.event.EventService;
import com.qiyukf.unicorn.api.event.RequestStaffCallback;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.ConnectionStaffResultEntry;
import com.qiyukf.unicorn.api.event.entry.RequestStaffEntry;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.qiyukf.unicorn.api.msg.UnicornMessageBuilder;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

import java.util.Map;

public class UnicornViewManager extends ViewGroupManager<FrameLayout> {

    private static final String TAG = "UnicornViewManager";

    private static final String NAME = "UnicornView";

    private static final String NAME_ON_LINK_CLICK = "onLinkClick";
    private static final String NAME_ON_REQUEST_STAFF_SUCCESS = "onRequestStaffSuccess";
    private static final String NAME_ON_REQUEST_STAFF_FAILED = "onRequestStaffFailed";
    private static final String NAME_ON_FINISH_STAFF_SUCCESS = "onFinishStaffSuccess";
    private static final String NAME_ON_FINISH_STAFF_FAILED = "onFinishStaffFailed";
    private static final String NAME_ON_CONNECT_START = "onConnectStart";
    private static final String NAME_ON_CONNECT_SUCCESS = "onConnectSuccess";
    private static final String NAME_ON_CONNECT_FAILED = "onConnectFailed";

    /**
     * 由 style 设置的宽高
     */
    private int propWidth;
    private int propHeight;

    /**
     * Command ids that JS sends as strings. getCommandsMap exposes their names, and receiveCommand
     * parses the id back to an int to match against these values.
     */
    public final int COMMAND_CREATE = 1;
    public final int COMMAND_REQUEST_STAFF = 2; // requestStaff
    public final int COMMAND_FINISH_STAFF = 3; // finishStaff
    private final int COMMAND_SEND_MESSAGE = 4; // sendMessage

    @Nullable
    private ServiceMessageFragment mFragment;
    private final ReactApplicationContext mReactContext;
    /**
     * React tag of the chat container, set by the create command; until it is set,
     * bubbleReactNativeEvent drops every event.
     */
    private Integer mReactNativeViewId = null;
    /**
     * Self-reposting frame callback from setupLayout. It is held so it can be removed on drop or
     * when create runs again.
     */
    @Nullable
    private Choreographer.FrameCallback mFrameCallback;


    /**
     * Consult-source values captured from props. Both default to empty and are read only when
     * createFragment builds the ConsultSource, so they take effect only if set before create.
     */
    private String mFromPage = "";
    private String mVipLevel = "";

    @ReactProp(name = "fromPage")
    public void setFromPage(FrameLayout root, @Nullable String value) {
        mFromPage = TextUtils.isEmpty(value) ? "" : value;
    }

    @ReactProp(name = "vipLevel")
    public void setVipLevel(FrameLayout root, @Nullable String value) {
        mVipLevel = TextUtils.isEmpty(value) ? "" : value;
    }

    public UnicornViewManager(ReactApplicationContext context) {
        mReactContext = context;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @NonNull
    @Override
    protected FrameLayout createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }

    @Override
    public void onDropViewInstance(@NonNull FrameLayout view) {
        // Stops the per-frame layout loop first so it no longer touches the dropped view, then
        // removes the fragment, skipping the commit when the activity is finishing. The cast
        // requires the host activity to be a FragmentActivity.
        super.onDropViewInstance(view);
        if (mFrameCallback != null) {
            Choreographer.getInstance().removeFrameCallback(mFrameCallback);
            mFrameCallback = null;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) mReactContext.getCurrentActivity();
        if (fragmentActivity != null) {
            if (!fragmentActivity.isFinishing()) {
                if (mFragment != null) {
                    fragmentActivity.getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
                    mFragment = null;
                }
            }
        }
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("create", COMMAND_CREATE, "requestStaff", COMMAND_REQUEST_STAFF, "finishStaff", COMMAND_FINISH_STAFF, "sendMessage", COMMAND_SEND_MESSAGE);
    }

    @Override
    public void receiveCommand(@NonNull FrameLayout root, String commandId, @Nullable ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        // The command arrives as a numeric string taken from getCommandsMap, for example "2" for
        // requestStaff; a non-numeric id makes parseInt throw.
        int reactNativeViewId = Integer.parseInt(commandId);
        switch (reactNativeViewId) {
            case COMMAND_CREATE:
                // The first argument is the React tag of this container; a missing args array
                // falls back to 0.
                createFragment(root, args != null ? args.getInt(0) : 0);
                break;
            case COMMAND_REQUEST_STAFF:
                // Success and failure map straight onto the two request-staff events; the error
                // code is not forwarded, so JS sees only which event fired.
                EventService.requestStaff(true, new RequestStaffCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.t(TAG).v("requestStaff: success");
                        bubbleReactNativeEvent(NAME_ON_REQUEST_STAFF_SUCCESS);
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        Logger.t(TAG).v("requestStaff: failed");
                        bubbleReactNativeEvent(NAME_ON_REQUEST_STAFF_FAILED);
                    }

                });
                break;
            case COMMAND_FINISH_STAFF:
                String sessionId = UnicornMessageBuilder.getSessionId();
                // Closing the session is tried first, with a closing text. Only if that returns
                // false is the queue left instead, and the combined result picks the finish
                // success or failure event.
                boolean success = EventService.closeSession(sessionId, "您退出了咨询");
                if (!success) success = EventService.quitQueue(sessionId);
                Logger.t(TAG).v("finishStaff: success = %s", success);
                if (success) {
                    bubbleReactNativeEvent(NAME_ON_FINISH_STAFF_SUCCESS);
                } else {
                    bubbleReactNativeEvent(NAME_ON_FINISH_STAFF_FAILED);
                }
                break;
            case COMMAND_SEND_MESSAGE:
                // Only a non-empty first string argument is sent, built as a text message; empty
                // or missing args are ignored.
                if (args != null && args.size() > 0) {
                    String content = args.getString(0);
                    if (!TextUtils.isEmpty(content)) {
                        MessageService.sendMessage(UnicornMessageBuilder.buildTextMessage("", content));
                    }
                }
                break;
        }
    }

    @ReactPropGroup(names = {ViewProps.WIDTH, ViewProps.HEIGHT}, customType = "Style")
    public void setStyle(FrameLayout view, int index, Integer value) {
        // The index follows the order of names, so 0 is width and 1 is height. Values are only
        // stored here and take effect on the next frame through manuallyLayoutChildren.
        if (index == 0) {
            propWidth = value;
        }
        if (index == 1) {
            propHeight = value;
        }
    }

    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        // Each of the eight event names is registered as its own bubbled registration name, so JS
        // props must use exactly these strings.
        MapBuilder.Builder builder = MapBuilder.builder();
        builder.put(NAME_ON_LINK_CLICK, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", NAME_ON_LINK_CLICK)));
        builder.put(NAME_ON_REQUEST_STAFF_SUCCESS, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", NAME_ON_REQUEST_STAFF_SUCCESS)));
        builder.put(NAME_ON_REQUEST_STAFF_FAILED, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", NAME_ON_REQUEST_STAFF_FAILED)));
        builder.put(NAME_ON_FINISH_STAFF_SUCCESS, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", NAME_ON_FINISH_STAFF_SUCCESS)));
        builder.put(NAME_ON_FINISH_STAFF_FAILED, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", NAME_ON_FINISH_STAFF_FAILED)));

        builder.put(NAME_ON_CONNECT_START, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", NAME_ON_CONNECT_START)));
        builder.put(NAME_ON_CONNECT_SUCCESS, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", NAME_ON_CONNECT_SUCCESS)));
        builder.put(NAME_ON_CONNECT_FAILED, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", NAME_ON_CONNECT_FAILED)));

        return builder.build();
    }

    private void bubbleReactNativeEvent(String event) {
        // Before create has run there is no tag to address, so the event is dropped; emitted
        // events always carry an empty payload.
        if (mReactNativeViewId == null) return;
        WritableMap params = Arguments.createMap();
        mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(mReactNativeViewId, event, params);
    }

    public void createFragment(FrameLayout root, int reactNativeViewId) {
        mReactNativeViewId = reactNativeViewId;
        // findViewById also matches root itself when root carries this id, so the container can be
        // the root view or a descendant of it.
        final ViewGroup parentView = root.findViewById(reactNativeViewId);
        setupLayout(parentView);

        final String userId = "";
        Logger.t(TAG).v("fromPage = %s, vipLevel = %s", mFromPage, mVipLevel);
        final ConsultSource source = new ConsultSource("", mFromPage, "custom information string" /* 自定义信息，与客户端绑定 */);
        if (TextUtil.isNotEmptyWithNull(mVipLevel)) {
            // vipLevel must be a decimal integer string; for example, "3" becomes 3. An empty
            // value leaves the source's level untouched.
            source.vipLevel = Integer.parseInt(mVipLevel);
        }

        YSFOptions ysfOptions = new YSFOptions();
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.hideKeyboardOnEnterConsult = true;
        ysfOptions.uiCustomization = uiCustomization;
        // Both the bot URL hook and the message URL hook go through handlerClick with the
        // container's tag; the bot hook returns true to report that the click was handled.
        ysfOptions.onBotEventListener = new OnBotEventListener() {
            @Override
            public boolean onUrlClick(final Context context, final String url) {
                LogHelper.trace("onUrlClick, url = " + url);
                handlerClick(context, url, reactNativeViewId);
                return true;
            }
        };

        ysfOptions.onMessageItemClickListener = new OnMessageItemClickListener() {
            @Override
            public void onURLClicked(Context context, String url) {
                LogHelper.trace("onMessageItemClickListener, action = " + url);
                handlerClick(context, url, reactNativeViewId);
            }
        };

        ysfOptions.sdkEvents = new SDKEvents();
        ysfOptions.sdkEvents.eventProcessFactory = new EventProcessFactory() {
            @Override
            public UnicornEventBase eventOf(final int eventType) {
                Logger.t(TAG).v("eventType = " + eventType);
                // Types 0 and 1 share one handler that branches on the captured eventType. Type 5
                // gets the permission handler, and every other type returns null.
                switch (eventType) {
                    case 0: // 请求客服
                    case 1: // 连接客服结果
                        return new UnicornEventBase() {
                            @Override
                            public void onEvent(Object event, Context context, EventCallback callback) {
                                if (eventType == 0 && event instanceof RequestStaffEntry) {
                                    bubbleReactNativeEvent(NAME_ON_CONNECT_START);
                                }
                                if (eventType == 1 && event instanceof ConnectionStaffResultEntry) {
                                    ConnectionStaffResultEntry resultEntry = ((ConnectionStaffResultEntry) event);
                                    // A connection counts as successful only when code is 200 and
                                    // the connect result is 0. Staff type 1 reports through the
                                    // request-staff events and any other type through the connect
                                    // events; for example, code 200, result 0 and staff type 2
                                    // emit onConnectSuccess.
                                    boolean success = resultEntry.getCode() == 200 && resultEntry.getConnectResult() == 0;
                                    boolean isRequestStaff = resultEntry.getStaffType() == 1;
                                    if (success) {
                                        bubbleReactNativeEvent(isRequestStaff ? NAME_ON_REQUEST_STAFF_SUCCESS : NAME_ON_CONNECT_SUCCESS);
                                    } else {
                                        bubbleReactNativeEvent(isRequestStaff ? NAME_ON_REQUEST_STAFF_FAILED : NAME_ON_CONNECT_FAILED);
                                    }
                                }
                                // Whenever a callback is given, the original event is passed to
                                // onProcessEventSuccess, after any JS event has been emitted.
                                if (callback != null) {
                                    callback.onProcessEventSuccess(event);
                                }
                            }
                        };
                    case 5: // 申请权限
                        return new UnicornRequestPermissionEvent();

                }
                return null;
            }
        };
        // Options are applied to the SDK before newServiceFragment, so the fragment is created
        // after the hooks above are installed.
        Unicorn.updateOptions(ysfOptions);

        ServiceMessageFragment fragment = Unicorn.newServiceFragment(userId, source, null);

        // The fragment replaces whatever is in the container with this id and is tagged with the
        // id as a string. mFragment is kept only if an activity was present, and
        // onDropViewInstance relies on it for removal.
        FragmentActivity fragmentActivity = (FragmentActivity) mReactContext.getCurrentActivity();
        if (fragmentActivity != null) {
            fragmentActivity
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .replace(reactNativeViewId, fragment, String.valueOf(reactNativeViewId))
                    .commit();
            mFragment = fragment;
        }
    }

    /**
     * Removes any earlier callback so only one loop runs, then installs one that re-posts itself
     * each frame. Each frame it sizes parentView from the style props and fires the global-layout
     * listeners, and it keeps running until onDropViewInstance removes it.
     */
    public void setupLayout(final View parentView) {
        // 每帧手动测量布局子 View
        if (mFrameCallback != null) {
            Choreographer.getInstance().removeFrameCallback(mFrameCallback);
        }
        mFrameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                manuallyLayoutChildren(parentView);
                // Global-layout listeners are notified by hand because this loop, not a normal
                // layout pass, has just positioned the views.
                parentView.getViewTreeObserver().dispatchOnGlobalLayout();
                Choreographer.getInstance().postFrameCallback(this);
            }
        };
        Choreographer.getInstance().postFrameCallback(mFrameCallback);
    }

    public void manuallyLayoutChildren(View view) {
        int width = propWidth;
        int height = propHeight;
        // Both dimensions are forced with EXACTLY; for example, width 300 and height 500 measure
        // and place the view at 300 by 500 from 0,0. Before the style arrives, both are 0.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private void makeCall(final Activity activity) {
        PermissionHelper permissionHelper = new PermissionHelper(activity);
        permissionHelper.requestPermission(new OnPermissionGrantListener.OnPermissionGrantListenerAdapter() {
            @Override
            public void onPermissionGranted(PermissionHelper.Permission... grants) {
                // The grant is rechecked directly because ACTION_CALL needs CALL_PHONE at that
                // moment; without it the callback returns without dialling.
                int hasPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // The number comes from a string resource and is dialled at once with ACTION_CALL,
                // without being shown in a dialer first.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.getString(R.string.qiyu_service_phone_number)));
                activity.startActivity(intent);
            }
        }, PermissionHelper.Permission.CALL_PHONE);
    }

    private void handlerClick(Context context, String url, int reactNativeViewId) {
        // The literal "call" dials the service number. An http or https link containing "qiyukf"
        // is unwrapped through WebParams and opened with ACTION_VIEW, and any other non-empty
        // string goes to JS as onLinkClick with the link under "link". Calls require an activity
        // context, because context is cast to Activity.
        if (TextUtils.isEmpty(url)) return;
        if ("call".equals(url)) {
            makeCall((Activity) context);
            return;
        }

        if ((url.startsWith("https://") || url.startsWith("http://")) && url.contains("qiyukf")) {
            com.belvitix.lib.utils.LogHelper.trace("下载文件：" + url);
            WebParams params = WebParams.from(url);
            Uri content_url = Uri.parse(params.getUrl());
            context.startActivity(new Intent(Intent.ACTION_VIEW, content_url));
        } else {
            WritableMap params = Arguments.createMap();
            params.putString("link", url);
            mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(reactNativeViewId, NAME_ON_LINK_CLICK, params);
        }
    }
}
