package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.mobile.Commands;

public final class PrintFontInfo implements Persistable {

	/**
	 * The width of a character.
	 */
	private int width = 2;

	/**
	 * The height of a character.
	 */
	private int height = 1;

	/**
	 * Gets the width of a character.
	 * 
	 * @return The width of a character.
	 */
	public final int getWidth() {
		return this.width;
	}

	/**
	 * Sets the width of a character.
	 * 
	 * @param width
	 *            The width of a character.
	 */
	public final void setWidth(final int width) {
		if (width != 1 && width != 2) {
			throw new IllegalArgumentException("Character width must be 1 or 2.");
		}
		this.width = width;
	}

	/**
	 * Gets the height of a character.
	 * 
	 * @return The height of a character.
	 */
	public final int getHeight() {
		return this.height;
	}

	/**
	 * Sets the height of a character.
	 * 
	 * @param height
	 *            The height of a character.
	 */
	public final void setHeight(final int height) {
		if (height != 1 && height != 2) {
			throw new IllegalArgumentException("Character height must be 1 or 2.");
		}
		this.height = height;
	}

	public final void read(final DataInputStream input) throws IOException {
		this.setWidth(input.readInt());
		this.setHeight(input.readInt());
	}

	public final void write(final DataOutputStream output) throws IOException {
		output.writeInt(this.width);
		output.writeInt(this.height);
	}

	/**
	 * Gets the instance of the default information.
	 * 
	 * @return The default information.
	 */
	public static PrintFontInfo getInstance() {
		return ((PrintFontInfo) Commands.loadRecord("PrintFontInfoRecord", PrintFontInfo.class, new PrintFontInfo()));
	}

	/**
	 * Saves information to the record store.
	 */
	public final void save() {
		Commands.saveRecord("PrintFontInfoRecord", this);
	}
}
