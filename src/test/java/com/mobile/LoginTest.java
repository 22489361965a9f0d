/*
 * Drives the login screen on the emulated phone that all tests share. It covers a wrong password,
 * the right one and the menu folder it opens, a low-credit notice, and a name with spaces and an
 * ampersand. Tests that log in as another user finish by logging in as agent again, so later tests
 * find its main menu.
 */
package com.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.LoginForm;
import unnamed.MenuScreen;

public class LoginTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    private static String entries(List list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.getString(i)).append('|');
        }
        return sb.toString();
    }

    @Test
    public void wrongPasswordKeepsTheFormAndTheRightOneOpensTheMenuAndItsFolder() throws Exception {
        Phone.login("agent", "wrong");
        assertEquals("Invalid user or password", Phone.alert("Login failed"));
        // After the failure alert the login form is shown again, not the menu.
        Phone.waitFor(LoginForm.class);

        Phone.login("agent", "secret");
        MenuScreen menu = Phone.waitFor(MenuScreen.class);
        // Each entry is followed by '|', so four items give four bars.
        assertEquals("1) 4D Buy|2) 4D SPR|3) Player Buy|4) Others|", entries(menu));

        Phone.choose("4) Others");
        MenuScreen others = Phone.waitFor(MenuScreen.class);
        // The folder is a separate MenuScreen, and Back returns to the same main menu instance.
        assertNotSame(menu, others);
        assertEquals("DR|RT|Report|", entries(others));
        Phone.press(Commands.back());
        assertEquals(menu, Phone.waitFor(MenuScreen.class));
    }

    @Test
    public void lowCreditShowsTheServiceNoticeOverTheMenu() throws Exception {
        Phone.login("low", "secret");
        assertEquals("Low credit: 5", Phone.alert("Notice"));
        Phone.waitFor(MenuScreen.class);
        // Restores the agent session that the other tests expect.
        Phone.login("agent", "secret");
        Phone.waitFor(MenuScreen.class);
    }

    @Test
    public void aUserNameWithSpacesAndAnAmpersandLogsIn() throws Exception {
        // The name must reach the service intact despite its spaces and '&'.
        Phone.login("Ali & Co", "secret");
        Phone.waitFor(MenuScreen.class);
        Phone.login("agent", "secret");
        Phone.waitFor(MenuScreen.class);
    }
}
