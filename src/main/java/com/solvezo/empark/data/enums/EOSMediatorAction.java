/*
 * Actions a mediator can be asked to perform, from setup through logout.
 */
package com.solvezo.empark.data.enums;

public enum EOSMediatorAction {
    SetupAndRun,
    Login,
    Register,
    ResetPassword,
    ShowHome,
    Logout
}
