package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

import com.mobile.Commands;
import com.mobile.Phone;

import standin.ReceiptPrinter;

public class PrintTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void aTicketPrintsAfterTheCharacterSizeOrShowsThePrinterError() throws Exception {
        Phone.order("D1\n1234#1#1", "1) 4D Buy");
        String ticket = Phone.ticket();
        Phone.press(Commands.print());
        assertEquals("Cannot print on Receipt printer.", Phone.alert("Printing"));
        Phone.waitFor(ResultScreen.class);

        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try (ServerSocket printer = ReceiptPrinter.start(Phone.printerPort, new PrintStream(printed, true))) {
            Phone.press(Commands.print());
            PrintFontInfo font = PrintFontInfo.getInstance();
            // The size command is <1D>! and then a byte holding width minus 1 in the high nibble
            // and height minus 1 in the low one, followed by the ticket and a newline; width 2 and
            // height 1 give <10>.
            String expected = String.format("<1D>!<%02X>", (font.getWidth() - 1) << 4 | (font.getHeight() - 1)) + ticket + "\n";
            // The bytes arrive on another thread, so this polls every 50 ms for up to about five
            // seconds for both the output and the result screen.
            for (int i = 0; i < 100 && !(printed.toString().equals(expected) && Phone.current() instanceof ResultScreen); i++) {
                Thread.sleep(50);
            }
            assertEquals(expected, printed.toString());
            assertEquals(ResultScreen.class, Phone.current().getClass());
        }
    }

    @Test
    public void fontSettingsAreReadBackFromTheRecordStore() {
        PrintFontInfo print = new PrintFontInfo();
        print.setWidth(1);
        print.setHeight(2);
        print.save();
        DisplayFontInfo display = new DisplayFontInfo();
        display.setSize(Font.SIZE_SMALL);
        display.setStyle(Font.STYLE_BOLD);
        display.save();

        assertEquals(1, PrintFontInfo.getInstance().getWidth());
        assertEquals(2, PrintFontInfo.getInstance().getHeight());
        assertEquals(Font.SIZE_SMALL, DisplayFontInfo.getInstance().getSize());
        assertEquals(Font.STYLE_BOLD, DisplayFontInfo.getInstance().getStyle());
        // This overwrites the record store with freshly made objects, so the values written above
        // do not reach the other tests.
        new PrintFontInfo().save();
        new DisplayFontInfo().save();
    }

    @Test
    public void printCharactersAreOneOrTwoWideAndHigh() {
        PrintFontInfo font = new PrintFontInfo();
        try {
            font.setWidth(3);
            fail("width 3");
        } catch (IllegalArgumentException expected) {
        }
        try {
            font.setHeight(0);
            fail("height 0");
        } catch (IllegalArgumentException expected) {
        }
    }
}
