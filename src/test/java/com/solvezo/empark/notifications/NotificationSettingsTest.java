package com.solvezo.empark.notifications;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.RecyclerView;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notifications -> Fines: switching a setting off saves it in the backend; the screen opened again shows it off. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest extends com.solvezo.empark.AppTest {

    /** The switch of the last row (the e-mail setting of the category). */
    private static CompoundButton lastSwitch(Activity detail) {
        RecyclerView list = SignIn.find(detail.getWindow().getDecorView(), RecyclerView.class);
        Screens.texts(detail); // lays out every row
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        return SignIn.find(row.itemView, CompoundButton.class);
    }

    @Test
    public void switchingTheEmailOfFinesOffIsSavedInTheBackend() throws Exception {
        Activity list = NotificationsTest.notifications(backend);
        String fines = Screens.string(R.string.notifications_offenses_cell_label);
        CompoundButton email = lastSwitch(Screens.open(list, fines));
        assertTrue(email.isChecked());
        email.performClick();
        Screens.drain();
        assertTrue(SignIn.stubLog(backend), SignIn.stubLog(backend).matches("(?s).*POST /api/v1.0/notifications/[^/\"]+ -> 200.*"));
        assertFalse(lastSwitch(Screens.open(list, fines)).isChecked());
    }
}
