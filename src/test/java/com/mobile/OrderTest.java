package com.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AccountService;
import unnamed.CompactResultScreen;
import unnamed.MenuScreen;
import unnamed.OrderForm;

public class OrderTest {

    private String ticket;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void buyShowsTheLabelAndPutsTheTicketOnTheList() throws Exception {
        Phone.home();
        Phone.choose("1) 4D Buy");
        OrderForm form = Phone.waitFor(OrderForm.class);
        assertEquals("1) 4D Buy", form.getTitle());
        // The form opens holding a default key in its one field.
        assertEquals("D1\n1234#1#1", ((TextField) form.get(0)).getString());

        Phone.type(form, "D1\n1234#1#1\n5678#2#2");
        Phone.press(Commands.confirm());
        // Confirm shows the values one per line under the item's title, each ending in a newline.
        assertEquals("D1\n1234#1#1\n5678#2#2\n", Phone.alert("1) 4D Buy"));
        Phone.waitFor(OrderForm.class);
        Phone.press(Commands.send());
        // The service gives each bet an ID: and ends with a Size: line; '#' in a value comes back
        // as ','.
        assertTrue(ticket = Phone.ticket(), ticket.matches("4d D1\nID:\\d+ 1234,1,1\nID:\\d+ 5678,2,2\nSize:\\d+"));
        Phone.press(Commands.back());
        Phone.waitFor(MenuScreen.class);
    }

    @Test
    public void anEmptyValueIsRefusedAndNothingIsSent() throws Exception {
        // The blank second line fails validation, so an alert shows and the form stays.
        Phone.order("D1\n\n1234#1#1", "1) 4D Buy");
        Phone.alert("1) 4D Buy");
        Phone.waitFor(OrderForm.class);
    }

    @Test
    public void anSgdBetAsksFirst() throws Exception {
        Phone.order("D1\n##4321#1#1", "1) 4D Buy");
        Phone.waitFor(Alert.class);
        // No leaves the bet unsent; sending again and answering Yes places it, and the ticket
        // shows it without the ## prefix.
        Phone.press(Commands.no());
        Phone.waitFor(OrderForm.class);
        Phone.press(Commands.send());
        Phone.waitFor(Alert.class);
        Phone.press(Commands.yes());
        assertTrue(ticket = Phone.ticket(), ticket.matches("4d D1\nID:\\d+ 4321,1,1\nSize:\\d+"));
    }

    @Test
    public void anInvalidBetShowsTheAnswerWithTheFormBehind() throws Exception {
        Phone.order("D1\n12a4#1#1", "1) 4D Buy");
        // No alert comes for an invalid bet; the answer itself is shown on the ticket list.
        assertEquals("Invalid 12a4,1,1", Phone.ticket());
        Phone.press(Commands.back());
        Phone.waitFor(OrderForm.class);
    }

    @Test
    public void cutSoldOutAndRefusedBetsAlertOverTheTicket() throws Exception {
        Phone.order("D1\n2345#11#1", "1) 4D Buy");
        Phone.alert("Amount exceeded");
        // An amount of 11 comes back cut to 10 and marked L, after an Amount exceeded alert.
        assertTrue(ticket = Phone.ticket(), ticket.contains(" 2345,10,1 L"));

        StringBuilder twentyOne = new StringBuilder("D1");
        // Twenty-one bets on the same number make the service report it on an SO: line as sold
        // out.
        for (int i = 0; i < 21; i++) {
            twentyOne.append("\n7777#1#1");
        }
        Phone.order(twentyOne.toString(), "1) 4D Buy");
        Phone.alert("Sold out");
        assertTrue(ticket = Phone.ticket(), ticket.contains("\nSO:7777\n"));

        Phone.login("low", "secret");
        Phone.alert("Notice");
        Phone.order("D1\n2345#3#3", "1) 4D Buy");
        Phone.alert("Amount exceeded");
        // For the low-credit user, the bet comes back prefixed with '-'.
        assertTrue(ticket = Phone.ticket(), ticket.contains("\n-2345,3,3\n"));
        Phone.login("agent", "secret");
        Phone.waitFor(MenuScreen.class);
    }

    @Test
    public void ownedItemsAskForAPlayerOnceAndSendIt() throws Exception {
        Phone.home();
        Phone.choose("4) Others");
        Phone.choose("DR");
        Phone.choose("PL02 BOB");
        Phone.choose("BASIC");
        Phone.press(Commands.back());

        Phone.home();
        Phone.choose("3) Player Buy");
        Phone.choose("PL01 ALI");
        OrderForm form = Phone.waitFor(OrderForm.class);
        // The player item's form holds three fields, one per line of its key.
        assertEquals(3, form.size());
        Phone.press(Commands.send());
        // The chosen player's code comes back on the Q: line.
        assertTrue(ticket = Phone.ticket(), ticket.matches("pb D1\nID:\\d+ 1234,1,1\nSize:\\d+\nQ:PL01"));

        Phone.home();
        Phone.choose("3) Player Buy");
        // The second time no player list is shown; the form opens directly.
        Phone.waitFor(OrderForm.class);

        Phone.order("D1\n1234#1#1", "4) Others", "DR", "SPR ONLY");
        // The player picked once is also sent for the DR item, whose SPR ONLY pick is sent as spr
        // 1.
        assertTrue(ticket = Phone.ticket(), ticket.matches("dr D1 spr 1\nID:\\d+ 1234,1,1\nSize:\\d+\nQ:PL01"));
    }

    @Test
    public void sprItemsSendThePick() throws Exception {
        Phone.order("D1\n1234#1#1", "4) Others", "RT", "BASIC");
        // BASIC under RT is sent as spr 2, and the 4D SPR item as spr 1.
        assertTrue(ticket = Phone.ticket(), ticket.startsWith("rt D1 spr 2\n"));
        Phone.order("D1\n1234#1#1", "2) 4D SPR");
        assertTrue(ticket = Phone.ticket(), ticket.startsWith("4d D1 spr 1\n"));
    }

    @Test
    public void theReportShowsTheOrdersOnTheCompactScreen() throws Exception {
        Phone.order("D1\n1234#1#1", "1) 4D Buy");
        // One order is placed first so the report has at least one line.
        Phone.ticket();
        Phone.order("D1\nALL", "4) Others", "Report");
        Phone.waitFor(CompactResultScreen.class);
        // Each report line is an ID, a word and a four-digit bet, optionally followed by More.
        assertTrue(AccountService.getResponse(), AccountService.getResponse().matches("(ID:\\d+ \\S+ \\d{4},\\d+,\\d+\n?)+(More)?"));
    }
}
