/*
 * Stand-in for the phone's SMS radio: MicroEmulator's handler for sms:// addresses. Sending
 * prints "SMS to <address>: <text>".
 */
package org.microemu.cldc.sms;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {

    private String address;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        address = name.substring(name.indexOf("://") + 3);
        return this;
    }

    /**
     * This ignores the type and always makes a text message, whereas WMA's newMessage throws
     * IllegalArgumentException for an unknown type.
     */
    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message message) {
        System.out.println("SMS to " + address + ": " + ((Text) message).text);
    }

    public void close() {
    }

    private static final class Text implements TextMessage {
        private String text;

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
