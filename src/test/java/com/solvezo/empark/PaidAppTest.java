package com.solvezo.empark;

import com.solvezo.empark.stub.BillingStub;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A test class of the app run from its start with the billing stand-in set to paid for the class (test code alone sets it). */
public abstract class PaidAppTest extends AppTest {

    @BeforeClass
    public static void paid() {
        BillingStub.paid = true;
    }

    @AfterClass
    public static void unpaid() {
        BillingStub.paid = false;
    }
}
