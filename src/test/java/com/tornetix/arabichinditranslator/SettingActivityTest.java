/*
 * Tests the settings screen's text-size dialog against shared preferences, and checks that a
 * chosen size is applied when MainActivity is shown again. Only the dialog positions for 16, 20
 * and 28 are relied on: 1, 2 and 4.
 */
package com.tornetix.arabichinditranslator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static String shownSize(SettingActivity activity) {
        return ((TextView) activity.findViewById(R.id.txt_textsize)).getText().toString();
    }

    @Test
    public void sizeChosenInSettingsReachesMainActivity() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_setting).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
        assertEquals("20", shownSize(settings));

        settings.findViewById(R.id.ll_textsize).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(4);
        assertEquals("28", shownSize(settings));

        settings.findViewById(R.id.img_back).performClick();
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        MainActivity shown = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        float expected = 28 * shown.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(expected, ((TextView) shown.findViewById(R.id.edt_input)).getTextSize(), 0.01);
    }

    @Test
    public void cancelKeepsTheSavedSize() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getString(R.string.preference_translator_key), Context.MODE_PRIVATE)
                .edit().putInt(context.getString(R.string.preference_textsize_key), 16).commit();
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("16", shownSize(settings));

        settings.findViewById(R.id.ll_textsize).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        assertEquals("16", shownSize(settings));
        assertEquals(16, context.getSharedPreferences(context.getString(R.string.preference_translator_key), Context.MODE_PRIVATE)
                .getInt(context.getString(R.string.preference_textsize_key), 0));
    }
}
