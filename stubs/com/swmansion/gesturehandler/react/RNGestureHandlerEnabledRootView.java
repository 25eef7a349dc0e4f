// Stand-in for react-native-gesture-handler (com.swmansion.gesturehandler.react, an npm package
// with no Maven artifact): only the member this app calls. No gesture-handler native module runs
// on this build, so the root view is a plain ReactRootView.
package com.swmansion.gesturehandler.react;

import android.content.Context;

import com.facebook.react.ReactRootView;

public class RNGestureHandlerEnabledRootView extends ReactRootView {

    public RNGestureHandlerEnabledRootView(Context context) {
        super(context);
    }
}
