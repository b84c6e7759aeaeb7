package com.solvezo.empark;

import com.solvezo.empark.stub.BackendStub;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A test class of the app run from its start: the backend stand-in serves the class; the app's process ends with each test. */
public abstract class AppTest {

    protected static BackendStub backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppLauncher.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The app's process ends with the test: Koin's global context goes with it. */
    @After
    public void endProcess() {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
    }
}
