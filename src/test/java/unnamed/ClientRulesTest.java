/*
 * Tests response parsing and two screens directly. ResponseParser is checked on a full ticket and
 * on an answer without its markers. OrderForm is checked for its values and validation, and
 * ResultScreen for its scrolling past a wrapped first item. The screen tests start the emulated
 * phone first, since they use the program's shared screen instances.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;

import com.mobile.Phone;

public class ClientRulesTest {

    @Test
    public void aTicketGivesItsIdsNumberPlayerAndMore() {
        String ticket = "pb D1\nID:25 1234,1,1\nID:26 5678,1,1\nSize:1006\nQ:PL01";
        // Each ID: is read up to its last digit, so "ID:25 1234" gives 25; Q: takes the rest of
        // its line, trimmed.
        assertArrayEquals(new int[] {25, 26}, ResponseParser.parseIds(ticket));
        assertEquals(25, ResponseParser.parseId(ticket));
        assertEquals(1006, ResponseParser.parseSize(ticket));
        assertEquals("PL01", ResponseParser.parseQuery(ticket));
        // More must be a line of its own, and this ticket has none.
        assertFalse(ResponseParser.hasMoreResults(ticket));
        assertTrue(ResponseParser.hasMoreResults("ID:1 4d 1234,1,1\nMore"));
    }

    @Test
    public void anAnswerWithoutThemGivesTheDefaults() {
        String answer = "Invalid 12a4,1,1";
        // With no markers the results are an empty array, 0, 0 and null.
        assertEquals(0, ResponseParser.parseIds(answer).length);
        assertEquals(0, ResponseParser.parseId(answer));
        assertEquals(0, ResponseParser.parseSize(answer));
        assertNull(ResponseParser.parseQuery(answer));
    }

    @Test
    public void playersAreSplitAtCommas() {
        assertArrayEquals(new String[] {"PL01 ALI", "PL02 BOB"}, ResponseParser.parsePlayers("PL01 ALI,PL02 BOB"));
        // An empty list gives no players rather than one empty name.
        assertEquals(0, ResponseParser.parsePlayers("").length);
    }

    @Test
    public void theOrderFormWantsADrawAndABetWithNoEmptyValue() throws Exception {
        Phone.start();
        OrderForm form = OrderForm.getInstance();
        form.setContent("D1", false);
        assertNotNull(form.validate());
        // The last line is a single space, which validate rejects as empty.
        form.setContent("D1\n1234#1#1\n ", true);
        assertNotNull(form.validate());
        form.setContent("D1\n1234#1#1\n+0123456789", true);
        // Group content gives one value per line, with the leading '+' kept.
        assertArrayEquals(new String[] {"D1", "1234#1#1", "+0123456789"}, form.getValues());
        assertNull(form.validate());
    }

    @Test
    public void linesBelowAWrappedItemScrolledOutOfViewStayInPlace() throws Exception {
        Phone.start();
        ResultScreen screen = ResultScreen.getInstance();
        StringBuilder text = new StringBuilder("Error a long line that the ticket list wraps onto several lines");
        for (int i = 1; i < 40; i++) {
            text.append("\nL").append(i);
        }
        screen.setContent(text.toString());
        for (int i = 1; i < 40; i++) {
            // Thirty-nine presses of Down scroll to the last item.
            screen.keyPressed(screen.getKeyCode(Canvas.DOWN));
        }
        final int[] y = new int[1];
        // Only drawString is overridden, to record where L39 is drawn.
        screen.paint(new Graphics() {
            public void drawString(String line, int x, int top, int anchor) {
                if (line.equals("L39")) {
                    y[0] = top;
                }
            }
        });
        ListItem last = screen.getItem(39);
        // The first item really wraps, so its extra lines are in play.
        assertTrue(screen.getItem(0).getLines().size() > 1);
        // L39 must sit where a bottom-aligned last item puts it, at screen height minus item
        // height plus padding, unshifted by the wrapped first item above.
        assertEquals(screen.getHeight() - last.getHeight() + last.getPadding(), y[0]);
    }
}
