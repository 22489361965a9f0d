/*
 * These are the shared commands and helpers that all screens use. The Command objects are built
 * once and compared by identity, so screens must test them with the accessor results. Display,
 * settings and exit all go through the MIDlet stored by setMidlet, which must be called before any
 * of them. The remaining helpers are pure text utilities, plus single-record persistence in RMS.
 */
package com.mobile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.Messages;
import unnamed.Navigator;
import unnamed.Persistable;

/**
 * The shared commands, compared by reference, and the helpers every screen uses.
 */
public final class Commands {

    /**
     * Each label is looked up when the class loads, so the first use of Commands triggers the
     * loading of messages.txt.
     */
    private static final Command CONFIRM = new Command(Messages.get("confirm"), Command.SCREEN, 2);
    private static final Command SEND = new Command(Messages.get("send"), Command.OK, 1);
    private static final Command YES = new Command(Messages.get("yes"), Command.OK, 1);
    private static final Command NO = new Command(Messages.get("no"), Command.CANCEL, 1);
    private static final Command BUY = new Command(Messages.get("buy"), Command.SCREEN, 1);
    private static final Command REPEAT = new Command(Messages.get("repeat"), Command.SCREEN, 2);
    private static final Command PRINT = new Command(Messages.get("print"), Command.SCREEN, 3);
    private static final Command SEND_SMS = new Command(Messages.get("sendSms"), Command.SCREEN, 4);
    private static final Command BUY_AGAIN = new Command(Messages.get("buyAgain"), Command.SCREEN, 5);
    private static final Command REBUY = new Command(Messages.get("rebuy"), Command.SCREEN, 6);
    private static final Command DELETE = new Command(Messages.get("delete"), Command.SCREEN, 7);
    private static final Command SELECT = new Command(Messages.get("select"), Command.ITEM, 1);
    private static final Command BACK = new Command(Messages.get("back"), Command.BACK, 1);
    private static final Command OK = new Command(Messages.get("ok"), Command.OK, 1);

    /**
     * This stays null until setMidlet runs; before then getDisplay, getAppProperty and exit fail
     * with a NullPointerException.
     */
    private static MIDlet midlet;

    private Commands() {
    }

    public static Command confirm() { return CONFIRM; }
    public static Command send() { return SEND; }
    public static Command yes() { return YES; }
    public static Command no() { return NO; }
    public static Command buy() { return BUY; }
    public static Command repeat() { return REPEAT; }
    public static Command print() { return PRINT; }
    public static Command sendSms() { return SEND_SMS; }
    public static Command buyAgain() { return BUY_AGAIN; }
    public static Command rebuy() { return REBUY; }
    public static Command delete() { return DELETE; }
    public static Command select() { return SELECT; }
    public static Command back() { return BACK; }
    public static Command getOkCommand() { return OK; }

    static void setMidlet(final MIDlet m) {
        midlet = m;
    }

    public static String getAppProperty(final String key) {
        return midlet.getAppProperty(key);
    }

    public static Display getDisplay() {
        return Display.getDisplay(midlet);
    }

    public static void show(final Displayable displayable) {
        Navigator.getInstance().show(displayable);
    }

    public static void showError(final Displayable next, final String title, final String text) {
        showAlert(next, title, text, AlertType.ERROR);
    }

    public static void showMessage(final Displayable next, final String title, final String text) {
        showAlert(next, title, text, AlertType.INFO);
    }

    /**
     * A modal alert; next is shown once it is dismissed. It is set after the screen changes
     * already asked for, which MicroEmulator makes later than an alert.
     */
    private static void showAlert(final Displayable next, final String title, final String text, final AlertType type) {
        final Alert alert = new Alert(title, text, null, type);
        alert.setTimeout(Alert.FOREVER);
        getDisplay().callSerially(new Runnable() {
            public void run() {
                // Because the alert uses Alert.FOREVER, it stays until the user dismisses it, and
                // only then does next become current.
                getDisplay().setCurrent(alert, next);
            }
        });
    }

    public static String[] splitLines(final String text) {
        return split(text, '\n');
    }

    /**
     * Every separator ends a part, so "a,,b" gives "a", "" and "b", a trailing separator adds an
     * empty last part, and empty text gives one empty part.
     */
    public static String[] split(final String text, final char separator) {
        final Vector parts = new Vector();
        int start = 0;
        int end;
        while ((end = text.indexOf(separator, start)) != -1) {
            parts.addElement(text.substring(start, end));
            start = end + 1;
        }
        parts.addElement(text.substring(start));
        final String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /** Keeps the digits, and a leading '+'. */
    public static String formatPhoneNumber(final String phone) {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < phone.length(); i++) {
            final char c = phone.charAt(i);
            // A '+' is kept only while nothing has been kept yet, so "(+1) 23" gives "+123" and "
            // 1+2" gives "12".
            if ((c >= '0' && c <= '9') || (c == '+' && sb.length() == 0)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static void closeQuietly(final InputStream stream) {
        try {
            if (stream != null) stream.close();
        } catch (IOException e) {
        }
    }

    public static void closeQuietly(final OutputStream stream) {
        try {
            if (stream != null) stream.close();
        } catch (IOException e) {
        }
    }

    public static void closeQuietly(final Connection connection) {
        try {
            if (connection != null) connection.close();
        } catch (IOException e) {
        }
    }

    private static void closeQuietly(final RecordStore store) {
        try {
            if (store != null) store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /** SHA-1 of the text's UTF-8 bytes, in lower-case hex: CLDC has no MessageDigest. */
    public static String hash(final String text) {
        final byte[] data = utf8(text);
        // This is the padded length in 32-bit words, rounded to 16-word blocks with room for the
        // end marker and the length. Three bytes give 16 words; 56 bytes give 32.
        final int[] words = new int[(((data.length + 8) >> 6) + 1) * 16];
        for (int i = 0; i < data.length; i++) {
            // Bytes are packed big-endian, four to a word, so byte i lands in word i/4 at shift
            // 24, 16, 8 or 0.
            words[i >> 2] |= (data[i] & 0xFF) << (24 - (i & 3) * 8);
        }
        // A single 1 bit goes right after the last data byte, as the padding requires.
        words[data.length >> 2] |= 0x80 << (24 - (data.length & 3) * 8);
        // The last word holds the message length in bits; the word before it stays zero.
        words[words.length - 1] = data.length * 8;

        final int[] h = {0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0};
        final int[] w = new int[80];
        for (int block = 0; block < words.length; block += 16) {
            // Words 16 to 79 of the schedule are expanded from earlier words, rotated left by one.
            for (int t = 0; t < 80; t++) {
                w[t] = t < 16 ? words[block + t] : rotate(w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16], 1);
            }
            int a = h[0], b = h[1], c = h[2], d = h[3], e = h[4];
            for (int t = 0; t < 80; t++) {
                final int f;
                if (t < 20) f = ((b & c) | (~b & d)) + 0x5A827999;
                else if (t < 40) f = (b ^ c ^ d) + 0x6ED9EBA1;
                else if (t < 60) f = ((b & c) | (b & d) | (c & d)) + 0x8F1BBCDC;
                else f = (b ^ c ^ d) + 0xCA62C1D6;
                final int temp = rotate(a, 5) + f + e + w[t];
                e = d;
                d = c;
                c = rotate(b, 30);
                b = a;
                a = temp;
            }
            // Each block's result is added to the running state, wrapping modulo 2^32.
            h[0] += a;
            h[1] += b;
            h[2] += c;
            h[3] += d;
            h[4] += e;
        }
        final StringBuffer hex = new StringBuffer();
        for (int i = 0; i < 40; i++) {
            // Every word gives eight hex digits: i>>3 picks the word and the shift takes its
            // nibbles from the top down.
            hex.append("0123456789abcdef".charAt((h[i >> 3] >>> (28 - (i & 7) * 4)) & 0xF));
        }
        return hex.toString();
    }

    /** Percent-encodes the text's UTF-8 bytes for a query value; letters, digits and -_.~ stay. */
    public static String encode(final String text) {
        final byte[] data = utf8(text);
        final StringBuffer encoded = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // The mask turns the signed byte into 0 to 255, so bytes of multi-byte characters
            // encode as two hex digits.
            final char c = (char) (data[i] & 0xFF);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) != -1) {
                encoded.append(c);
            } else {
                // For example, a space (byte 0x20) becomes "%20".
                encoded.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 0xF));
            }
        }
        return encoded.toString();
    }

    private static byte[] utf8(final String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 is not supported, the platform's default encoding is used, which can change
            // the hash and encoding of non-ASCII text.
            return text.getBytes();
        }
    }

    private static int rotate(final int value, final int bits) {
        // This rotates left; callers pass 1, 5 or 30.
        return (value << bits) | (value >>> (32 - bits));
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Reads the one record of the store, or gives the default when there is none. */
    public static Object loadRecord(final String name, final Class type, final Persistable defaultValue) {
        RecordStore store = null;
        try {
            // The store is created when it is missing, so a first load finds zero records and
            // returns the default.
            store = RecordStore.openRecordStore(name, true);
            if (store.getNumRecords() == 0) {
                return defaultValue;
            }
            final Persistable value = (Persistable) type.newInstance();
            // A fresh store gives its first added record the ID 1, and saveRecord only ever writes
            // that record.
            value.read(new DataInputStream(new ByteArrayInputStream(store.getRecord(1))));
            return value;
        } catch (Exception e) {
            return defaultValue;
        } finally {
            closeQuietly(store);
        }
    }

    public static void saveRecord(final String name, final Persistable value) {
        RecordStore store = null;
        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            value.write(new DataOutputStream(bytes));
            final byte[] data = bytes.toByteArray();
            store = RecordStore.openRecordStore(name, true);
            // The first save adds the record, and every later save overwrites record 1 in place.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } catch (Exception e) {
            // Failures are only printed, so a caller cannot tell that the save was lost.
            System.out.println("saveRecord " + name + ": " + e);
        } finally {
            closeQuietly(store);
        }
    }

    public static String emptyIfNull(final String text) {
        return text == null ? "" : text;
    }

    public static void exit() {
        // This ends the application without calling destroyApp.
        midlet.notifyDestroyed();
    }
}
