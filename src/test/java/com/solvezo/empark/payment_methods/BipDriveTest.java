package com.solvezo.empark.payment_methods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.payment_methods.bip_drive_list.BipDriveListActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * With the billing stand-in in paid mode: Payment methods -> add -> BipDrive: wrong credentials show the service's
 * error; those of a BipDrive account the stand-in holds open the list of its on-board units, and choosing one adds
 * the BipDrive method, which the payment methods list then shows, and its detail by the unit's number.
 */
@RunWith(RobolectricTestRunner.class)
public class BipDriveTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void loginListsTheAccountsUnitsAndOneChosenIsAdded() throws Exception {
        Activity methods = PaymentMethodsTest.paymentMethods(backend);
        Activity login = PaymentMethodsTest.add(methods, R.string.paymentmethod_type_bipdrive_label);
        SignIn.type(login, R.id.email_input, "driver@bipdrive.test");
        SignIn.type(login, R.id.password_input, "Wrong-2024");
        AccountScreens.tap(login, R.id.submit_button);
        assertTrue(SignIn.stubLog(backend), AccountScreens.await(() -> AccountScreens.texts(login).contains("Wrong Bip&Drive user or password")
                || AccountScreens.texts(ShadowDialog.getLatestDialog()).contains("Wrong Bip&Drive user or password")));

        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        SignIn.type(login, R.id.password_input, "BipDrive-2024");
        Activity list = AccountScreens.open(login, R.id.submit_button);
        assertEquals(BipDriveListActivity.class, list.getClass());
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).containsAll(java.util.List.of("OBE-7001", "OBE-7002")));

        Screens.tap(list, "OBE-7002");
        assertTrue(SignIn.stubLog(backend), AccountScreens.await(() -> AccountScreens.texts(ShadowDialog.getLatestDialog())
                .contains(list.getString(R.string.bipdrive_createobepaymentmethod_sucess_alert_body))));
        Screens.tap(ShadowDialog.getLatestDialog(), list.getString(R.string.common_ok_button));
        AppLauncher.settle();
        assertTrue(list.isFinishing());
        Screens.back(login, list);
        assertTrue(login.isFinishing());
        Screens.back(methods, login);
        Screens.resume(methods);
        assertTrue(Screens.texts(methods).toString(), Screens.texts(methods).contains("OBE-7002"));
        java.util.List<String> detail = Screens.texts(Screens.open(methods, "OBE-7002")); // its row titled (documentId) and described by the unit
        assertEquals(detail.toString(), java.util.Set.of(Screens.string(R.string.paymentmethod_paymentmethod_label), "OBE-7002", "BipDrive", "Available", "Delete"), detail.stream().filter(t -> !t.isEmpty()).collect(java.util.stream.Collectors.toSet()));
    }
}
