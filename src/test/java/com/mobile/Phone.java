package com.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

import standin.BettingService;
import unnamed.AccountService;
import unnamed.LoginForm;
import unnamed.MenuScreen;
import unnamed.OrderForm;
import unnamed.ResultScreen;

/**
 * Starts the betting-service stand-in and the program in headless MicroEmulator once, and works
 * the screens as a user would: it presses commands on the current screen and waits for the next.
 */
public final class Phone {

    public static HttpServer service;
    /** Nothing listens here until a test starts the printer stand-in. */
    public static int printerPort;
    private static AgentMidlet midlet;
    private static Displayable pressedOn;
    private static String lastTicket;

    public static synchronized void start() throws Exception {
        if (midlet != null) {
            return;
        }
        service = BettingService.start(0, "stubs/accounts.txt");
        try (ServerSocket free = new ServerSocket(0)) {
            printerPort = free.getLocalPort();
        }
        String jad = new String(Files.readAllBytes(Paths.get("agent.jad")), StandardCharsets.UTF_8)
                .replace("127.0.0.1:8080", "127.0.0.1:" + service.getAddress().getPort())
                .replace("127.0.0.1:9100", "127.0.0.1:" + printerPort);
        File file = File.createTempFile("agent", ".jad");
        file.deleteOnExit();
        Files.write(file.toPath(), jad.getBytes(StandardCharsets.UTF_8));
        Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "--propertiesjad", file.getPath(), AgentMidlet.class.getName()});
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == null; i++) {
            Thread.sleep(100);
        }
        midlet = (AgentMidlet) MIDletBridge.getCurrentMIDlet();
        waitFor(LoginForm.class);
        login("agent", "secret");
        waitFor(MenuScreen.class);
    }

    /** Logs in on the login form the program shows, or on a new one over the main menu. */
    public static void login(String user, String password) throws InterruptedException {
        if (midlet.mainMenu != null && !(current() instanceof LoginForm)) {
            new LoginForm().show(menu());
        }
        type(waitFor(LoginForm.class), user, password);
        press(Commands.getOkCommand());
    }

    /** Back to the main menu, as after a run of Back presses. */
    public static void home() throws InterruptedException {
        Commands.show(menu());
        while (current() != menu()) {
            Thread.sleep(20);
        }
        pressedOn = null;
    }

    /** From the main menu, opens the item (through its folder) and sends the values on its form. */
    public static void order(String values, String... path) throws InterruptedException {
        home();
        for (String entry : path) {
            choose(entry);
        }
        type(waitFor(OrderForm.class), values);
        press(Commands.send());
    }

    public static MenuScreen menu() {
        return midlet.mainMenu;
    }

    public static Displayable current() {
        return Commands.getDisplay().getCurrent();
    }

    public static void press(Command command) {
        pressedOn = current();
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(command, current());
    }

    /** Waits for a screen of the type, other than the one last pressed on, and gives it. */
    public static <T> T waitFor(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Displayable d = current();
            if (type.isInstance(d) && d != pressedOn) {
                return type.cast(d);
            }
            Thread.sleep(50);
        }
        fail("expected a " + type.getSimpleName() + ", the phone shows " + current() + " " + current().getTitle());
        return null;
    }

    /** Waits for the ticket list to show a new answer of the service, and gives the answer. */
    public static String ticket() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            String answer = AccountService.getResponse();
            if (answer != lastTicket && current() instanceof ResultScreen) {
                lastTicket = answer;
                return answer;
            }
            Thread.sleep(50);
        }
        fail("no new ticket, the phone shows " + current().getTitle());
        return null;
    }

    /** Waits for an alert, checks its title, dismisses it and gives its text. */
    public static String alert(String title) throws InterruptedException {
        Alert alert = waitFor(Alert.class);
        assertEquals(alert.getString(), title, alert.getTitle());
        press(Alert.DISMISS_COMMAND);
        return alert.getString();
    }

    /** Picks a list entry by its text. */
    public static void choose(String entry) throws InterruptedException {
        List list = waitFor(List.class);
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(entry)) {
                list.setSelectedIndex(i, true);
                press(Commands.select());
                return;
            }
        }
        fail(entry + " is not on " + list.getTitle());
    }

    /** Fills the form's text fields in order. */
    public static void type(Form form, String... texts) {
        for (int i = 0; i < texts.length; i++) {
            ((TextField) form.get(i)).setString(texts[i]);
        }
    }
}
