/*
 * Job whose run builds a repeat query from the controller's current response and sends it.
 */
package com.mobile;

import unnamed.Job;

final class RefreshRequestTask implements Job {

    private final MainController controller;

    RefreshRequestTask(MainController controller) {
        this.controller = controller;
    }

    public final void run() {
        MainController.runRefreshRequest(controller);
    }
}
