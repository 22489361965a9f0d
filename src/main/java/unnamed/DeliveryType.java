package unnamed;

/**
 * How a ticket goes out by SMS: from the phone itself, or from the service.
 */
public final class DeliveryType {

	public static final DeliveryType SMS = new DeliveryType();

	public static final DeliveryType SERVER = new DeliveryType();

	private DeliveryType() {
	}
}
