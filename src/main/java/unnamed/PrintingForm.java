package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

import com.mobile.Commands;
import com.mobile.ui.BaseForm;

public final class PrintingForm extends BaseForm {

	/**
	 * The singleton instance.
	 */
	private static PrintingForm instance;

	/**
	 * The printer message.
	 */
	private String printerMessage;

	/**
	 * The message item on the screen.
	 */
	private StringItem messageItem = new StringItem(null, " ");

	/**
	 * Gets the singleton instance.
	 * 
	 * @return The singleton instance.
	 */
	public static PrintingForm getInstance() {
		if (PrintingForm.instance == null) {
			PrintingForm.instance = new PrintingForm();
		}
		return PrintingForm.instance;
	}

	/**
	 * Initializes a new instance of the {@link PrintingForm} class.
	 */
	private PrintingForm() {

		super(Messages.get("PrintingForm"));

		// Create the message items.
		this.messageItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_2);
		final StringItem waitItem = new StringItem(null, Messages.get("printingMessage2"));
		waitItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_2);

		// Add the items.
		this.append(" ");
		this.append(this.messageItem);
		this.append(waitItem);
	}

	/**
	 * Sets the printer message.
	 * 
	 * @param message
	 *            The printer message.
	 */
	public final void setPrinterMessage(final String message) {
		this.printerMessage = message == null ? "" : message;
	}

	/**
	 * Displays the screen and starts printing.
	 * 
	 * @param nextScreen
	 *            The next screen.
	 */
	public final void show(final Displayable nextScreen) {

		// Get the printer.
		final PrinterInfo printer = PrinterSession.getInstance().getSelectedPrinter();
		if (printer == null) {

			// No printer selected.
			Navigator.getInstance().show(nextScreen);

		} else {

			// Set the message.
			this.messageItem.setText(Messages.format("printingMessage1", printer.getName()));

			// Call the base class implementation.
			super.show(nextScreen);

			// Start the print thread.
			(new Thread(new PrintTask(this))).start();
		}
	}

	/**
	 * Prints the printer message on the selected printer.
	 */
	static void runPrintJob(final PrintingForm form) {

		// Get the printer session.
		final PrinterSession session = PrinterSession.getInstance();
		final PrinterInfo printer = session.getSelectedPrinter();
		final String[] messageLines = Commands.splitLines(form.printerMessage);

		// Send the text to the printer.
		synchronized (session) {
			try {
				session.print(printer, messageLines);

				// Automatically return to the previous screen.
				form.goBack();
			} catch (IOException e) {

				// The data could not be printed.
				session.disconnect();
				final String message = Messages.format("printingPrinterError", printer.getName());
				Commands.showError(form.getNextScreen(), form.getTitle(), message);
			} catch (Exception e) {

				// Something else occurred.
				session.disconnect();
				final String message = Messages.format("printingGeneralError", e.toString());
				Commands.showError(form.getNextScreen(), form.getTitle(), message);
			}
		}
	}
}
