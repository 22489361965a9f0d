/*
 * Job whose run places the controller's buy order through MainController.runBuyRequest.
 */
package com.mobile;

import unnamed.Job;

final class BuyRequestTask implements Job {

    private final MainController controller;

    BuyRequestTask(MainController controller) {
        this.controller = controller;
    }

    public final void run() {
        MainController.runBuyRequest(controller);
    }
}
