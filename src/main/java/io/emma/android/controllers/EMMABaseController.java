package io.emma.android.controllers;

public class EMMABaseController {

    private EMMAController mainController;

    /**
     * Gets the main controller.
     * @return The main controller.
     */
    protected EMMAController getMainController() {
        return mainController;
    }

    /**
     * Instantiates a new EMMABaseController.
     */
    EMMABaseController() {}

    /**
     * Instantiates a new EMMABaseController.
     * @param mainController The main controller.
     */
    EMMABaseController(EMMAController mainController){
        this.mainController = mainController;
    }
}
