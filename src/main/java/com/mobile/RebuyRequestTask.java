/*
 * Job whose run resends the current order under the item's code joined with its url.
 */
package com.mobile;

import unnamed.Job;

final class RebuyRequestTask implements Job {

    private final MainController controller;

    RebuyRequestTask(MainController controller) {
        this.controller = controller;
    }

    public final void run() {
        MainController.runRebuyRequest(controller);
    }
}
