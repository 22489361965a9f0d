package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The driver for ESC/POS receipt printers: the character size of PrintFontInfo, then the lines.
 */
public final class EscPosDriver implements PrinterDriver {

	public final void print(final OutputStream output, final String[] lines) throws IOException {
		final PrintFontInfo font = PrintFontInfo.getInstance();
		// GS ! n: the high nibble is the width less one, the low nibble the height less one.
		output.write(new byte[] {0x1D, 0x21, (byte) (((font.getWidth() - 1) << 4) | (font.getHeight() - 1))});
		for (int i = 0; i < lines.length; i++) {
			output.write(lines[i].getBytes());
			output.write('\n');
		}
	}
}
