/*
 * Runs the same tests against the History and Favorites screens, using one parameter row for each.
 * Before each test, three records are saved by clicking through MainActivity, two of them also as
 * favorites, and then the screen under test is opened. View ids differ between the screens only by
 * a screen-name prefix, so lookups are built from strings. The tests check list order, the item
 * counter, search, sorting, confirmed delete, opening a row in MainActivity, and the back control.
 */
package com.tornetix.arabichinditranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import customclass.CustomSearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The History and Favorites screens' jobs, on records saved through MainActivity. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RecordListScreenTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][] {
                {"history", 1, new String[] {"ماء", "كتاب", "بيت"}},
                {"favorite", 2, new String[] {"ماء", "بيت"}}});
    }

    private final String screen;
    private final int historyType;
    private final List<String> newestFirst;
    private Activity activity;

    public RecordListScreenTest(String screen, int historyType, String[] newestFirst) {
        this.screen = screen;
        this.historyType = historyType;
        this.newestFirst = Arrays.asList(newestFirst);
    }

    @Before
    public void saveRecordsAndOpenScreen() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        String[][] saves = {{"بيت", "favorite"}, {"كتاب", ""}, {"ماء", "favorite"}};
        for (String[] save : saves) {
            ((EditText) main.findViewById(R.id.edt_input)).setText(save[0]);
            main.findViewById(R.id.btn_translate).performClick();
            if (!save[1].isEmpty()) {
                main.findViewById(R.id.btn_favorite_add).performClick();
            }
            Thread.sleep(2);
        }
        Class<? extends Activity> screenClass = historyType == 1 ? HistoryActivity.class : FavoriteActivity.class;
        activity = Robolectric.setupActivity(screenClass);
    }

    private View view(String name) {
        // Resolves ids by name so one test body serves both screens, whose ids carry the screen
        // prefix.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private ListView list() {
        // Idles the main looper first, so pending adapter updates and layout have run before
        // children are read.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) view("list_" + screen);
    }

    private List<String> rows() {
        // Reads only the laid-out child views, which hold all rows here because the lists are
        // short.
        ListView list = list();
        List<String> inputs = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            inputs.add(((TextView) list.getChildAt(i).findViewById(R.id.list_item_input_text)).getText().toString());
        }
        return inputs;
    }

    private String counter() {
        return ((TextView) view("txt_" + screen + "_counter")).getText().toString();
    }

    @Test
    public void listShowsThisScreensRecordsNewestFirst() {
        assertEquals(newestFirst, rows());
        assertEquals(newestFirst.size() + " items", counter());
        TextView translation = (TextView) list().getChildAt(0).findViewById(R.id.list_item_translate_text);
        assertEquals("पानी", translation.getText().toString());
    }

    @Test
    public void searchNarrowsListUntilClosed() {
        CustomSearchView search = (CustomSearchView) view(historyType == 1 ? "sv_search" : "sv_search_favorite");
        search.findViewById(activity.getResources().getIdentifier("android:id/search_button", null, null)).performClick();
        assertEquals(View.GONE, view("img_" + screen).getVisibility());
        assertEquals(View.GONE, view("txt_" + screen).getVisibility());

        search.setQuery("بي", false);
        assertEquals(Collections.singletonList("بيت"), rows());
        assertEquals("1 items", counter());

        View close = search.findViewById(activity.getResources().getIdentifier("android:id/search_close_btn", null, null));
        close.performClick();
        close.performClick();
        assertEquals(newestFirst, rows());
        assertEquals(View.VISIBLE, view("img_" + screen).getVisibility());
        assertEquals(View.VISIBLE, view("txt_" + screen).getVisibility());
    }

    @Test
    public void sortSpinnerOffersFourOrdersAndReordersList() {
        Spinner spinner = (Spinner) view("spinner_sort_by");
        assertEquals(4, spinner.getAdapter().getCount());
        String[] labels = {"Date", "Date", "Name", "Name"};
        for (int i = 0; i < labels.length; i++) {
            View option = spinner.getAdapter().getDropDownView(i, null, spinner);
            assertEquals(labels[i], ((TextView) option.findViewById(R.id.sort_by)).getText().toString());
            assertNotNull(((ImageView) option.findViewById(R.id.sort_image)).getDrawable());
        }

        spinner.setSelection(2);
        List<String> byName = new ArrayList<>(newestFirst);
        Collections.reverse(byName);
        assertEquals(byName, rows());

        CustomSearchView search = (CustomSearchView) view(historyType == 1 ? "sv_search" : "sv_search_favorite");
        search.findViewById(activity.getResources().getIdentifier("android:id/search_button", null, null)).performClick();
        search.setQuery("بي", false);
        View close = search.findViewById(activity.getResources().getIdentifier("android:id/search_close_btn", null, null));
        close.performClick();
        assertEquals(byName, rows());
        close.performClick();
        assertEquals(byName, rows());
    }

    @Test
    public void deleteClearsThisScreensRecordsOnlyAfterOk() {
        view("img_delete").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(newestFirst, rows());

        view("img_delete").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(rows().isEmpty());
        assertEquals("0 items", counter());
        HistoryDatabaseHelper db = new HistoryDatabaseHelper(activity);
        assertFalse((historyType == 1 ? db.queryFavorites("", "created_date", "DESC") : db.queryHistory("", "created_date", "DESC")).isEmpty());
    }

    @Test
    public void tappingRowOpensMainActivityWithThatRecord() {
        list().getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ar", intent.getStringExtra("FROM_LANGUAGE"));
        assertEquals("hi", intent.getStringExtra("TO_LANGUAGE"));
        assertEquals("ماء", intent.getStringExtra("INPUT_TEXT"));
        assertEquals("पानी", intent.getStringExtra("TRANSLATE_TEXT"));
    }

    @Test
    public void backReturnsToMainActivity() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view("img_back").performClick();
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }
}
