/*
 * Job whose run deletes the order whose id the controller holds in deleteId, through
 * MainController.runDeleteRequest.
 */
package com.mobile;

import unnamed.Job;

final class DeleteRequestTask implements Job {

    private final MainController controller;

    DeleteRequestTask(MainController controller) {
        this.controller = controller;
    }

    public final void run() {
        MainController.runDeleteRequest(controller);
    }
}
