package com.solvezo.empark.vehicles;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.stub.BackendStub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** More options -> Vehicles while the backend can't be reached: the list's error shows, with no loading left over it. */
@RunWith(RobolectricTestRunner.class)
public class VehiclesLoadErrorTest extends com.solvezo.empark.AppTest {

    @Test
    public void failedLoadShowsTheErrorWithoutTheLoading() throws Exception {
        Activity options = VehiclesTest.moreOptions(backend);
        int port = backend.port();
        backend.stop();
        try {
            Activity list = VehiclesTest.vehicles(options);
            String error = Screens.string(R.string.common_vehicle_selection_error);
            for (int i = 0; i < 10 && !Screens.texts(list).contains(error); i++) Screens.drain();
            assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains(error));
            assertFalse(((unnamed.BaseActivity) list).isLoadingShowing());
        } finally {
            backend = BackendStub.start(port); // the class's stop at its end has a server to stop
        }
    }
}
