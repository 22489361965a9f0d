package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Font;

import com.mobile.Commands;

public final class DisplayFontInfo implements Persistable {

	private int face = Font.FACE_PROPORTIONAL;

	private int style = Font.STYLE_PLAIN;

	private int size = Font.SIZE_LARGE;

	/**
	 * Gets the font size.
	 * 
	 * @return The font size.
	 */
	public final int getSize() {
		return this.size;
	}

	/**
	 * Sets the font size.
	 * 
	 * @param size
	 *            The font size.
	 */
	public final void setSize(final int size) {
		this.size = size;
	}

	/**
	 * Gets the font style.
	 * 
	 * @return The font style.
	 */
	public final int getStyle() {
		return this.style;
	}

	/**
	 * Sets the font style.
	 * 
	 * @param style
	 *            The font style.
	 */
	public final void setStyle(final int style) {
		this.style = style;
	}

	/**
	 * Converts the font information to an actual font instance.
	 * 
	 * @return The font.
	 */
	public final Font toFont() {
		return Font.getFont(this.face, this.style, this.size);
	}

	public final void read(final DataInputStream input) throws IOException {
		this.face = input.readInt();
		this.style = input.readInt();
		this.size = input.readInt();
	}

	public final void write(final DataOutputStream output) throws IOException {
		output.writeInt(this.face);
		output.writeInt(this.style);
		output.writeInt(this.size);
	}

	/**
	 * Gets the instance of the default information.
	 * 
	 * @return The default information.
	 */
	public static DisplayFontInfo getInstance() {
		return ((DisplayFontInfo) Commands.loadRecord("DisplayFontInfoRecord", DisplayFontInfo.class, new DisplayFontInfo()));
	}

	/**
	 * Gets the default font.
	 * 
	 * @return The default font.
	 */
	public static Font getDefaultFont() {
		return DisplayFontInfo.getInstance().toFont();
	}

	/**
	 * Saves information to the record store.
	 */
	public final void save() {
		Commands.saveRecord("DisplayFontInfoRecord", this);
	}
}
