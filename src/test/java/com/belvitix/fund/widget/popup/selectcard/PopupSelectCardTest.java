/*
 * Checks that a PopupSelectCard stays registered on the default EventBus after it is dismissed and
 * is unregistered once its activity is destroyed.
 */
package com.belvitix.fund.widget.popup.selectcard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.belvitix.fund.testing.BehindCheckApp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The card picker hears of newly bound cards, even when closed, for as long as its screen lives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PopupSelectCardTest {

    @Test
    public void pickerStopsListeningWhenItsScreenIsDestroyed() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The AppCompat theme must be in place before setup() creates the activity's views.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        PopupSelectCard picker = new PopupSelectCard(controller.setup().get());
        picker.show();
        assertTrue(picker.isShowing());
        picker.dismiss(false);
        // Registration must outlive the popup being closed.
        assertTrue("closed, it still hears of a card bound from it", EventBus.getDefault().isRegistered(picker));
        // Destroying the host is expected to unregister the picker, so the process-wide default
        // EventBus no longer holds it.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(picker));
    }
}
