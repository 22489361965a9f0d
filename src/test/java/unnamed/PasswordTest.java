/*
 * Drives the phone's password change screen through the Phone helper and checks the alerts and
 * that a changed password governs later logins. open() goes from the home screen to the form, and
 * change() fills it and confirms. Each test leaves the password as secret, which the other test
 * gives as the current one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import com.mobile.Commands;
import com.mobile.Phone;

public class PasswordTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    private static PasswordForm open() throws InterruptedException {
        Phone.home();
        Phone.press(MenuScreen.PASSWORD);
        return Phone.waitFor(PasswordForm.class);
    }

    /**
     * Fields 0, 2 and 3 take the current password, the new one and its repetition, and field 1 is
     * left as it is.
     */
    private static void change(String current, String next, String confirm) throws InterruptedException {
        PasswordForm form = open();
        ((TextField) form.get(0)).setString(current);
        ((TextField) form.get(2)).setString(next);
        ((TextField) form.get(3)).setString(confirm);
        Phone.press(Commands.getOkCommand());
    }

    @Test
    public void theNewPasswordIsNeededAtTheNextLoginWhileTheSessionGoesOn() throws Exception {
        change("secret", "better", "better");
        assertEquals("Password changed", Phone.alert("Password Setting"));
        Phone.waitFor(MenuScreen.class);
        Phone.order("D1\n1234#1#1", "1) 4D Buy");
        String ticket = Phone.ticket();
        assertTrue(ticket, ticket.contains("\nID:"));
        // The '&', '+' and space in this password are separators in the service's query, so this
        // change checks that the agent encodes the new password.
        change("better", "my best & +1", "my best & +1");
        assertEquals("Password changed", Phone.alert("Password Setting"));

        Phone.login("agent", "secret");
        Phone.alert("Login failed");
        Phone.login("agent", "my best & +1");
        Phone.waitFor(MenuScreen.class);
        // This puts back secret, which the other test passes as the current password.
        change("my best & +1", "secret", "secret");
        assertEquals("Password changed", Phone.alert("Password Setting"));
    }

    @Test
    public void aWrongCurrentPasswordOrTwoNewOnesThatDifferAreRefused() throws Exception {
        change("wrong", "other", "other");
        assertEquals(Messages.get("PasswordAlert"), Phone.alert("Change password"));
        change("secret", "other", "another");
        assertEquals(Messages.get("PasswordAlert"), Phone.alert("Change password"));

        open();
        Phone.press(Commands.back());
        Phone.waitFor(MenuScreen.class);
    }
}
