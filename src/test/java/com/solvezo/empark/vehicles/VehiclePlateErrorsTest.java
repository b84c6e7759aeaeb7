package com.solvezo.empark.vehicles;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Adding a vehicle: an emptied plate shows the app's 'required' message and save is off; a malformed plate, once
 * confirmed, is refused by the vehicles service and the screen shows its message and stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class VehiclePlateErrorsTest extends com.solvezo.empark.AppTest {

    @Test
    public void emptyPlateIsRequiredAndMalformedPlateIsRefused() throws Exception {
        Activity list = VehiclesTest.vehicles(VehiclesTest.moreOptions(backend));
        Activity detail = AccountScreens.open(list, R.id.add_fab);
        SignIn.type(detail, R.id.car_plate, "1");
        SignIn.type(detail, R.id.car_plate, "");
        AppLauncher.settle();
        assertTrue(AccountScreens.texts(detail).toString(),
                AccountScreens.texts(detail).contains(detail.getString(R.string.common_mandatory_field_message)));
        assertFalse(detail.findViewById(R.id.save_button).isEnabled());

        Activity malformed = VehiclesTest.add(list, "12*#", "");
        AppLauncher.settle();
        List<String> shown = AccountScreens.texts(malformed);
        assertTrue(SignIn.stubLog(backend) + shown, shown.contains("Invalid plate 12*#"));
        assertFalse(malformed.isFinishing());
    }
}
