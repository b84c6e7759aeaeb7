package com.solvezo.empark.account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Personal data from the account menu: the screen reads the account (its e-mail shown), the user types a name,
 * address, city and zip code and taps save; the screen closes and, opened again, shows what was saved.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest extends com.solvezo.empark.AppTest {

    @Test
    public void personalDataIsReadAndUpdated() throws Exception {
        Activity menu = AccountScreens.menu(backend, SignIn.EMAIL);
        Activity personal = AccountScreens.open(menu, R.id.personal_data_entry);
        assertTrue(AccountScreens.texts(personal).toString(), AccountScreens.texts(personal).contains(SignIn.EMAIL));
        com.solvezo.empark.home.Screens.showsWords(personal, "Name", "Email", "Country", "Language", "Address", "City", "Postal code", "Save");
        SignIn.type(personal, R.id.name_input, "Ana Driver");
        SignIn.type(personal, R.id.address_input, "Calle Mayor 1");
        SignIn.type(personal, R.id.city_input, "Madrid");
        SignIn.type(personal, R.id.zip_code_input, "28013");
        AccountScreens.tap(personal, R.id.save_button);
        assertTrue(SignIn.stubLog(backend), AccountScreens.await(personal::isFinishing));
        List<String> reread = AccountScreens.texts(AccountScreens.open(menu, R.id.personal_data_entry));
        assertTrue(reread.toString(), reread.containsAll(List.of("Ana Driver", "Calle Mayor 1", "Madrid", "28013")));
    }
}
