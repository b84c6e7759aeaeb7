package com.solvezo.empark.signin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.Screens;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.stub.BackendStub;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in from the start with a wrong password, and with the password left empty: the login screen's own messages. */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorsTest {

    private static BackendStub backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppLauncher.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void endProcess() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void wrongPasswordShowsWrongEmailOrPassword() throws Exception {
        SignIn.register(backend, "wrong@example.com", SignIn.PASSWORD);
        Activity login = SignIn.openLogin(backend);
        SignIn.type(login, R.id.email, "wrong@example.com");
        SignIn.type(login, R.id.password, "Not" + SignIn.PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        Activity next = Screens.next(2);
        assertTrue("opened " + next, next == null);
        assertTrue(Screens.shown(login), Screens.shown(login).contains(login.getString(R.string.common_invalid_username_or_password_error)));
    }

    @Test
    public void emptyPasswordIsRequiredAndKeepsLogInOff() throws Exception {
        Activity login = SignIn.openLogin(backend);
        SignIn.type(login, R.id.email, SignIn.EMAIL);
        SignIn.type(login, R.id.password, "x");
        SignIn.type(login, R.id.password, "");
        Screens.settle();
        assertTrue(Screens.shown(login), Screens.shown(login).contains(login.getString(R.string.common_mandatory_field_message)));
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
    }
}
