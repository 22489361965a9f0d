package unnamed;

import java.io.IOException;

import com.mobile.Commands;
import com.mobile.PlayerListScreen;

/**
 * The one client of the service, configured from the Server-Domain and Server-Path settings,
 * and what its last answers said.
 */
public final class AccountService {

	private static final ServiceClient client = new ServiceClient();

	private static String response = "";

	private static String message = "";

	private static String menuCode = "";

	private static String lastPlayer = "";

	private AccountService() {
	}

	public static LoginResult login(final String user, final String password) throws IOException {
		client.configure(Commands.getAppProperty("Server-Domain"), Commands.getAppProperty("Server-Path"));
		return client.login(user, password, Commands.getAppProperty("Calendar-Format"), Commands.getAppProperty("Show-Name"));
	}

	public static void order(final String code, final String[] values, final boolean sendable, final boolean owned) {
		try {
			response = client.sendRequest(code, values, sendable, owned);
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	/** Asks for the ticket's values again; an answer without a menu code is an error. */
	public static void repeatOrder(final int size, final String query, final boolean more) {
		final ReprintResult result;
		try {
			result = client.purchase(size, query);
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
		if (result.getReprint().length() == 0) {
			throw new RuntimeException(result.getBody());
		}
		menuCode = result.getReprint();
		response = result.getBody();
	}

	public static void deleteOrder(final int id) {
		try {
			message = client.fetchInfo(id);
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	public static void sendSms(final String phone, final int id) throws IOException {
		message = client.sendRequest("sms", new String[] {String.valueOf(id), "+" + phone}, true, false);
	}

	public static void changePassword(final String currentPassword, final String newPassword, final String confirmPassword) throws IOException {
		response = client.changePassword(currentPassword, newPassword, confirmPassword);
	}

	/** Called after each request: the player it was sent for becomes the last player. */
	static void requestCompleted() {
		lastPlayer = PlayerListScreen.getSelectedPlayer();
	}

	public static String getLastPlayer() {
		return lastPlayer;
	}

	public static String getResponse() {
		return response;
	}

	public static String getMessage() {
		return message;
	}

	public static String getMenuCode() {
		return menuCode;
	}
}
