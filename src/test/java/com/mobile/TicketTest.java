/*
 * Works the commands of the ticket screen after an order: Buy back to the item's form, Buy Again,
 * Rebuy, Repeat filling the form of the item the service names, and Delete with its confirmation
 * or choice of ID. Tests that stop the service or change user restart the service or log in as
 * agent at the end.
 */
package com.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.BettingService;
import unnamed.MenuScreen;
import unnamed.OrderForm;
import unnamed.ResponseParser;
import unnamed.ResultScreen;

public class TicketTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void buyGoesBackThroughTheItemToItsForm() throws Exception {
        Phone.order("D1\n1234#1#1", "1) 4D Buy");
        Phone.ticket();
        // Buy reopens the form of the item the ticket came from, checked by its title.
        Phone.press(Commands.buy());
        assertEquals("1) 4D Buy", Phone.waitFor(OrderForm.class).getTitle());
    }

    @Test
    public void buyAgainPlacesTheSameBetsAndRebuyGoesToTheItemsUrl() throws Exception {
        Phone.order("D1\n4444#1#1", "1) 4D Buy");
        Phone.ticket();
        Phone.press(Commands.buyAgain());
        String again = Phone.ticket();
        // Buy Again resends the same bets, with a [Repeat] line after the draw.
        assertTrue(again, again.matches("4d D1\n\\[Repeat\\]\nID:\\d+ 4444,1,1\nSize:\\d+"));
        Phone.press(Commands.rebuy());
        String rebuy = Phone.ticket();
        // Rebuy's answer starts with "4d/r", which shows it went to the item's URL with /r added.
        assertTrue(rebuy, rebuy.startsWith("4d/r D1\n"));

        int port = Phone.service.getAddress().getPort();
        // With the service stopped, Rebuy shows an alert under the item's title whose text names
        // an exception; finally restarts the service on the same port.
        Phone.service.stop(0);
        try {
            Phone.press(Commands.rebuy());
            String error = Phone.alert("1) 4D Buy");
            assertTrue(error, error != null && error.contains("Exception"));
        } finally {
            Phone.service = BettingService.start(port, "stubs/accounts.txt");
        }
        Phone.login("agent", "secret");
        Phone.waitFor(MenuScreen.class);
    }

    @Test
    public void repeatFillsTheFormOfTheItemTheServiceNames() throws Exception {
        Phone.order("D1\n1234#1#1\n5678#2#2", "2) 4D SPR");
        Phone.ticket();
        Phone.press(Commands.repeat());
        OrderForm form = Phone.waitFor(OrderForm.class);
        // The order went through 4D SPR, but the answer names 1) 4D Buy, so that form is the one
        // filled.
        assertEquals("1) 4D Buy", form.getTitle());
        assertEquals("D1\n1234#1#1\n5678#2#2", ((TextField) form.get(0)).getString());

        Phone.type(form, "D1\n8888#1#1");
        Phone.press(Commands.send());
        Phone.ticket();
        Phone.press(Commands.repeat());
        form = Phone.waitFor(OrderForm.class);
        assertEquals("1) 4D Buy", form.getTitle());
        // A second Repeat fills the form with the newest bets, not the first ones.
        assertEquals("D1\n8888#1#1", ((TextField) form.get(0)).getString());
    }

    @Test
    public void aTicketWithoutNumberOrIdsHasNothingToRepeatOrDelete() throws Exception {
        Phone.order("D1\n12a4#1#1", "1) 4D Buy");
        Phone.ticket();
        Phone.press(Commands.repeat());
        // An invalid bet has no Size:, so the repeat asks for ticket 0 and the service answers
        // with an error.
        assertEquals("Error no ticket 0", Phone.alert("Repeat"));
        Phone.waitFor(ResultScreen.class);
        Phone.press(Commands.delete());
        // With no ID: in the answer, Delete is refused under the item's title without asking the
        // service.
        assertEquals("There is no order ID to delete.", Phone.alert("1) 4D Buy"));
    }

    @Test
    public void deletingTheOnlyBetAsksFirstAndGivesTheCreditBack() throws Exception {
        Phone.login("low", "secret");
        Phone.alert("Notice");
        Phone.order("D1\n3333#2#3", "1) 4D Buy");
        int id = ResponseParser.parseId(Phone.ticket());
        Phone.press(Commands.delete());
        Phone.waitFor(Alert.class);
        // No returns to the ticket list with nothing deleted.
        Phone.press(Commands.no());
        Phone.waitFor(ResultScreen.class);

        Phone.press(Commands.delete());
        Phone.waitFor(Alert.class);
        Phone.press(Commands.yes());
        // Yes deletes the bet, and the service answers with the deleted ID.
        assertEquals("Deleted " + id, Phone.alert("Delete"));

        Phone.order("D1\n3333#1#1", "1) 4D Buy");
        String again = Phone.ticket();
        // The new bet gets an ID, showing that the credit of the deleted bet came back.
        assertTrue(again, again.contains("\nID:"));
        Phone.login("agent", "secret");
        Phone.waitFor(MenuScreen.class);
    }

    @Test
    public void aTicketWithSeveralIdsAsksWhichToDelete() throws Exception {
        Phone.order("D1\n1111#1#1\n2222#1#1", "1) 4D Buy");
        int[] ids = ResponseParser.parseIds(Phone.ticket());
        Phone.press(Commands.delete());
        // With two IDs, a list of "ID:n" entries is shown; the second is chosen and deleted.
        Phone.choose("ID:" + ids[1]);
        Phone.waitFor(Alert.class);
        Phone.press(Commands.yes());
        assertEquals("Deleted " + ids[1], Phone.alert("Delete"));
    }
}
