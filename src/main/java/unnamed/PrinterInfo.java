package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.mobile.Commands;

public final class PrinterInfo implements Persistable {

	private String id;

	private String name;

	private String address;

	private boolean enabled;

	private String protocol;

	private String driverClassName;

	/**
	 * Gets the printer ID.
	 * 
	 * @return The printer ID.
	 */
	public final String getId() {
		return this.id;
	}

	/**
	 * Sets the printer ID.
	 * 
	 * @param id
	 *            The printer ID.
	 */
	public final void setId(final String id) {
		this.id = id;
	}

	/**
	 * Gets the printer name.
	 * 
	 * @return The printer name.
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * Sets the printer name.
	 * 
	 * @param name
	 *            The printer name.
	 */
	public final void setName(final String name) {
		this.name = name;
	}

	/**
	 * Gets the printer address.
	 * 
	 * @return The printer address.
	 */
	public final String getAddress() {
		return this.address;
	}

	/**
	 * Sets the printer address.
	 * 
	 * @param address
	 *            The printer address.
	 */
	public final void setAddress(final String address) {
		this.address = address;
	}

	/**
	 * Gets a value indicating whether the printer is enabled.
	 * 
	 * @return <b>true</b> if the printer is enabled; otherwise, <b>false</b>.
	 */
	public final boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Sets the whether the printer is enabled.
	 * 
	 * @param enabled
	 *            The enabled status.
	 */
	public final void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Sets the driver class name.
	 * 
	 * @param driverClassName
	 *            The driver class name.
	 */
	public final void setDriverClassName(final String driverClassName) {
		this.driverClassName = driverClassName;
	}

	/**
	 * Gets the printer protocol.
	 * 
	 * @return The printer protocol.
	 */
	public final String getProtocol() {
		return this.protocol;
	}

	/**
	 * Sets the printer protocol.
	 * 
	 * @param protocol
	 *            The printer protocol.
	 */
	public final void setProtocol(final String protocol) {
		this.protocol = protocol;
	}

	/**
	 * Creates the printer driver.
	 * 
	 * @return The printer driver.
	 * @throws Exception
	 *             An error occurred creating the driver.
	 */
	public final PrinterDriver createDriver() throws Exception {
		return (PrinterDriver) Class.forName(this.driverClassName).newInstance();
	}

	public final void read(final DataInputStream input) throws IOException {
		this.id = input.readUTF();
		this.name = input.readUTF();
		this.address = input.readUTF();
		this.enabled = input.readBoolean();
		this.protocol = input.readUTF();
		this.driverClassName = input.readUTF();
	}

	public final void write(final DataOutputStream output) throws IOException {
		output.writeUTF(Commands.emptyIfNull(this.id));
		output.writeUTF(Commands.emptyIfNull(this.name));
		output.writeUTF(Commands.emptyIfNull(this.address));
		output.writeBoolean(this.enabled);
		output.writeUTF(Commands.emptyIfNull(this.protocol));
		output.writeUTF(Commands.emptyIfNull(this.driverClassName));
	}
}
