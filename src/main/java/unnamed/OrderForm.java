/*
 * Builds the order form's text fields from a key and reads them back as values. setContent puts
 * the whole key in one field, or one line per field for group items. getValues reverses this: a
 * single field is split into lines, while several fields give one value each. validate checks
 * those values, and the confirm command shows them in a message over the form.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import com.mobile.Commands;
import com.mobile.ui.BaseForm;

/**
 * The order form: a draw, then one bet a line, in one field, or one field a line for group items.
 */
public final class OrderForm extends BaseForm {

	private static OrderForm instance;

	public static OrderForm getInstance() {
		if (instance == null) {
			instance = new OrderForm();
		}
		return instance;
	}

	private OrderForm() {
		super("");
		addCommand(Commands.send());
		addCommand(Commands.back());
	}

	/**
	 * Clears the form first so the shared instance never keeps fields from an earlier item; with
	 * group true, "D1\n1234#1#1" becomes two fields.
	 */
	public final void setContent(final String key, final boolean group) {
		deleteAll();
		final String[] lines = group ? Commands.splitLines(key) : new String[] {key};
		for (int i = 0; i < lines.length; i++) {
			append(new TextField(null, lines[i], 500, TextField.ANY));
		}
	}

	public final String[] getValues() {
		// One field holding "D1\n1234#1#1" and two fields holding "D1" and "1234#1#1" give the
		// same two values.
		if (size() == 1) {
			return Commands.splitLines(((TextField) get(0)).getString());
		}
		final String[] values = new String[size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = ((TextField) get(i)).getString();
		}
		return values;
	}

	/** Null, or why the values can't be sent. */
	public final String validate() {
		final String[] values = getValues();
		// A draw line and at least one bet are needed, so a key of just "D1" is refused.
		if (values.length < 2) {
			return Messages.get("invalidValues");
		}
		for (int i = 0; i < values.length; i++) {
			// A value of only spaces counts as empty.
			if (values[i].trim().length() == 0) {
				return Messages.get("invalidValues");
			}
		}
		return null;
	}

	protected final void handleCommand(final Command command, final Displayable displayable) {
		if (command == Commands.confirm()) {
			final String[] values = getValues();
			final StringBuffer text = new StringBuffer();
			for (int i = 0; i < values.length; i++) {
				// Each value ends with a newline, so "D1" and "1234#1#1" show as "D1\n1234#1#1\n".
				text.append(values[i]).append('\n');
			}
			Commands.showMessage(this, getTitle(), text.toString());
		} else if (command == Commands.back()) {
			goBack();
		}
	}
}
