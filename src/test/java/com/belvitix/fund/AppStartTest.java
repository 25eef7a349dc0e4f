package com.belvitix.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRefusesAtTheIntegrityCheck() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.getInstance());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the illegal-install dialog shows", dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.dialog_alert_message_text);
        assertTrue("the dialog explains the refusal: " + message.getText(),
                message.getText().toString().startsWith("该安装包或已被非法修改"));
        TextView button = dialog.findViewById(R.id.dialog_alert_positive_button);
        assertEquals("好的", button.getText().toString());
    }
}
