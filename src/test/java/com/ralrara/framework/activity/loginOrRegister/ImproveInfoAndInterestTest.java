/*
 * Starts the profile-completion and interest screens directly with their own intents. The first
 * test fills the city through a picker dialog, the age through a date picker and the gender
 * through two exclusive toggles, then commits and expects MainActivity. The second checks that the
 * begin button is enabled only while at least one interest is selected, and that beginning clears
 * the first-use flag and forwards the web-link extras to MainActivity. confirm() finds a dialog's
 * confirm button by its text, because the dialogs are not reached through ids here.
 */
package com.ralrara.framework.activity.loginOrRegister;

import static com.ralrara.framework.activity.loginOrRegister.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hkcd.news.R;
import com.ralrara.framework.TestSupport;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.util.PreferenceUtil;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Profile completion and interests at first use (no in-tree caller; started as the host would). */
@RunWith(RobolectricTestRunner.class)
public class ImproveInfoAndInterestTest {

    /** Taps the picker dialog's confirm button. */
    private static void confirm(Dialog picker) {
        // getTouchables lists the dialog's touchable views. Every TextView reading 确定 is clicked,
        // not just the first one found.
        for (View view : picker.getWindow().getDecorView().getTouchables()) {
            if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                click(view);
            }
        }
    }

    @Test
    public void cityAgeAndGenderAreShownThenMainOpens() throws Exception {
        ImproveInfoActivity screen = Robolectric.buildActivity(ImproveInfoActivity.class).setup().get();
        // the city list loads from province.json on a thread: open the picker until it lists the provinces
        Dialog[] picker = new Dialog[1];
        // The picker is reopened on every poll, because a dialog opened before the list loads
        // keeps its empty adapter. The wait ends once the first list shows 34 entries.
        TestSupport.waitFor("city list", () -> {
            click(screen.findViewById(R.id.et_city));
            picker[0] = ShadowDialog.getLatestDialog();
            ListView provinces = TestSupport.shown(picker[0].getWindow().getDecorView(), ListView.class);
            return provinces.getAdapter() != null && provinces.getAdapter().getCount() == 34;
        });
        // Nothing in the lists is touched, so the text below is what confirming with no choice
        // made must produce.
        confirm(picker[0]);
        assertEquals("广东省深圳市福田区", ((TextView) screen.findViewById(R.id.et_city)).getText().toString());

        click(screen.findViewById(R.id.et_age));
        Dialog datePicker = ShadowDialog.getLatestDialog();
        // A birth date exactly twenty years before today must be shown as "20岁".
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -20);
        TestSupport.shown(datePicker.getWindow().getDecorView(), DatePicker.class).updateDate(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DAY_OF_MONTH));
        confirm(datePicker);
        assertEquals("20岁", ((TextView) screen.findViewById(R.id.et_age)).getText().toString());

        click(screen.findViewById(R.id.tv_male));
        // Choosing female after male must clear male, so the two toggles are exclusive.
        click(screen.findViewById(R.id.tv_female));
        assertTrue(screen.findViewById(R.id.tv_female).isSelected());
        assertFalse(screen.findViewById(R.id.tv_male).isSelected());

        click(screen.findViewById(R.id.tv_commit));
        assertTrue(screen.isFinishing());
        // Committing finishes the screen and starts MainActivity.
        assertEquals(new ComponentName(screen, MainActivity.class), shadowOf(screen).getNextStartedActivity().getComponent());
    }

    @Test
    public void beginNeedsAnInterestAndForwardsTheWebLink() throws Exception {
        // Extras set the way a web link would arrive. The empty URL must not stop the id and type
        // from being forwarded.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), IntersetActivity.class)
                .putExtra("mTypeFormWeb", "2").putExtra("mNewIdFormWeb", "101").putExtra("mUrlFormWeb", "");
        IntersetActivity screen = Robolectric.buildActivity(IntersetActivity.class, intent).setup().get();
        View begin = screen.findViewById(R.id.tv_begin);
        // Begin starts disabled. A second tap on tv_first deselects it and disables begin again,
        // and tv_ninth enables it.
        assertFalse(begin.isEnabled());
        click(screen.findViewById(R.id.tv_first));
        assertTrue(begin.isEnabled());
        click(screen.findViewById(R.id.tv_first));
        assertFalse(begin.isEnabled());
        click(screen.findViewById(R.id.tv_ninth));
        assertTrue(begin.isEnabled());

        click(begin);
        // The default is true, so reading false proves that beginning wrote the flag.
        assertFalse(PreferenceUtil.getInstance().getBoolean("firstUse", true));
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(new ComponentName(screen, MainActivity.class), main.getComponent());
        // The link's article id and type must reach MainActivity unchanged.
        assertEquals("101", main.getStringExtra("mNewIdFormWeb"));
        assertEquals("2", main.getStringExtra("mTypeFormWeb"));
    }
}
