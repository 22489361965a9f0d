/*
 * Reads the printer from the Printer-* application properties and sends lines to it. print opens
 * the connection and its output stream on first use and keeps both in fields for later calls.
 * disconnect closes and clears them, so the next print opens a new connection.
 */
package unnamed;

import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import com.mobile.Commands;

/**
 * The connection to the printer of the Printer-* settings, opened once and kept.
 */
final class PrinterSession {

	private static final PrinterSession instance = new PrinterSession();

	private StreamConnection connection;

	private OutputStream output;

	static PrinterSession getInstance() {
		return instance;
	}

	/** The printer of the settings, or null when no Printer-Address is set. */
	final PrinterInfo getSelectedPrinter() {
		final String address = Commands.getAppProperty("Printer-Address");
		// Without an address there is no printer, whatever the other properties hold.
		if (address == null || address.length() == 0) {
			return null;
		}
		final PrinterInfo printer = new PrinterInfo();
		printer.setName(Commands.getAppProperty("Printer-Name"));
		printer.setProtocol(Commands.getAppProperty("Printer-Protocol"));
		printer.setAddress(address);
		printer.setDriverClassName(Commands.getAppProperty("Printer-Driver"));
		return printer;
	}

	final void print(final PrinterInfo printer, final String[] lines) throws Exception {
		if (output == null) {
			// The URL is the protocol and address joined by "://".
			connection = (StreamConnection) Connector.open(printer.getProtocol() + "://" + printer.getAddress());
			output = connection.openOutputStream();
		}
		// A new driver is made for each call; the flush sends the lines now, since the stream
		// stays open.
		printer.createDriver().print(output, lines);
		output.flush();
	}

	final void disconnect() {
		Commands.closeQuietly(output);
		Commands.closeQuietly(connection);
		// Clearing output is what makes the next print reconnect.
		output = null;
		connection = null;
	}
}
