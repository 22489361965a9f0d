/*
 * Checks that a ticket is sent by SMS, either by the phone itself or through the service. Standard
 * output is captured around each test and searched for the SMS line written there. listen
 * redirects output before each test and stopListening restores it afterwards, so other tests print
 * normally.
 */
package com.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.BettingService;
import unnamed.AccountService;
import unnamed.MenuScreen;
import unnamed.OrderForm;
import unnamed.ResultScreen;

public class SmsTest {

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final PrintStream out = System.out;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Before
    public void listen() {
        // Autoflush makes each printed line reach the buffer at once.
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void stopListening() {
        System.setOut(out);
    }

    private static void sendSms(String phone) throws InterruptedException {
        // Opens the SMS form from the ticket screen, types the number into its first field and
        // sends it.
        Phone.press(Commands.sendSms());
        Phone.type(Phone.waitFor(SmsForm.class), phone);
        Phone.press(Commands.send());
    }

    @Test
    public void theFourDBuyTicketIsSentByThePhone() throws Exception {
        Phone.order("D1\n1234#1#1", "1) 4D Buy");
        String ticket = Phone.ticket();
        sendSms("+60 12-345 6789");
        Phone.waitFor(ResultScreen.class);
        // Spaces and dashes are dropped from the number, so "+60 12-345 6789" appears as
        // "+60123456789".
        assertTrue(printed.toString(), printed.toString().contains("SMS to +60123456789: " + ticket + "\n"));
    }

    @Test
    public void thePlayerBuyTicketIsSentByTheServiceOrTheFailureShown() throws Exception {
        Phone.home();
        Phone.choose("3) Player Buy");
        Phone.waitFor(OrderForm.class);
        Phone.press(Commands.send());
        String ticket = Phone.ticket();
        sendSms("0123456789");
        Phone.waitFor(ResultScreen.class);
        // For a player ticket, the service answers with a message naming the number.
        assertEquals("Sent to 0123456789", AccountService.getMessage());
        assertTrue(printed.toString(), printed.toString().contains("SMS to 0123456789: " + ticket + "\n"));

        int port = Phone.service.getAddress().getPort();
        // With the service stopped, the send fails, shows the Send SMS alert and returns to the
        // ticket list; finally restarts the service on the port the program was configured with.
        Phone.service.stop(0);
        try {
            sendSms("0123456789");
            Phone.alert("Send SMS");
            Phone.waitFor(ResultScreen.class);
        } finally {
            Phone.service = BettingService.start(port, "stubs/accounts.txt");
        }
        // Logs in as agent again, so later tests start from the main menu after the restart.
        Phone.login("agent", "secret");
        Phone.waitFor(MenuScreen.class);
    }
}
