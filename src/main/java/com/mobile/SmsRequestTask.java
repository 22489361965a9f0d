/*
 * Job whose run sends the current response to the entered phone number; an IOException passes on
 * to its caller.
 */
package com.mobile;

import java.io.IOException;

import unnamed.Job;

final class SmsRequestTask implements Job {

    private final MainController controller;

    SmsRequestTask(final MainController controller) {
        this.controller = controller;
    }

    public final void run() throws IOException {
    	MainController.runSendSms(controller);
    }
}
