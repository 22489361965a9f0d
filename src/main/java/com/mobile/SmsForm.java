/*
 * Form that collects the phone number a result is sent to. One instance is created on the first
 * getInstance call and reused, so the field keeps its text until it is cleared.
 */
package com.mobile;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import unnamed.Messages;

final class SmsForm extends com.mobile.ui.BaseForm {
    private static SmsForm instance;

    private TextField phoneField;

    public static SmsForm getInstance() {
        if (instance == null) {
            instance = new SmsForm();
        }

        return instance;
    }

    public SmsForm() {
        super(Messages.get("SendSMSForm"));

        // Takes up to 20 characters and is restricted to phone-number input.
        phoneField = new TextField(Messages.get("phoneNumberField"), null, 20, TextField.PHONENUMBER);

        append(phoneField);

        addCommand(Commands.send());
        addCommand(Commands.back());
    }

    public final String getPhoneNumber() {
        return phoneField.getString();
    }

    public final void clearPhoneNumber(final String value) {
        phoneField.setString("");
    }

    protected final void handleCommand(final Command command, final Displayable displayable) {
        super.handleCommand(command, displayable);

        // Back leaves the form after the base form has handled the command.
        if (command == Commands.back()) {
            goBack();
        }
    }

}
