package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import com.mobile.Commands;
import com.mobile.PlayerListScreen;
import com.mobile.SprListScreen;

/**
 * Represents a client for the remote service.
 */
class ServiceClient {

	/**
	 * The base URL.
	 */
	private String baseUrl;

	/**
	 * The user ID.
	 */
	private String userId;

	/**
	 * The account name when logged in.
	 */
	private String accountName;

	/**
	 * The device ID.
	 */
	private String deviceId;

	/**
	 * The verification token.
	 */
	private String verifyToken;

	/**
	 * The timestamp.
	 */
	private String timestamp;

	/**
	 * The cached date parameter.
	 */
	private String dateParam;

	/**
	 * The calendar format.
	 */
	private String format;

	/**
	 * The account show name.
	 */
	private String showName;

	/**
	 * Builds the base URL from the host and the path.
	 */
	public void configure(String domain, String path) {
		this.baseUrl = new StringBuffer("http://").append(domain).append(path).append("?").toString();
	}

	/**
	 * Logs in and caches the information for future requests.
	 */
	public LoginResult login(String userName, String account, String format, String showName) throws IOException {

		String userPostfix, verifyPostfix, formatParam, showNameParam;

		// Set the user ID, encoded for the query, for future requests.
		this.userId = Commands.encode(userName);
		this.accountName = account;

		// Building device ID with account name.
		this.deviceId = Commands.hash(account);

		// Set the calendar format for future requests.
		this.format = format;

		// Getting timestamp
		this.timestamp = Commands.getTimestamp();

		// Building account show name
		this.showName = showName;

		// Building verification code
		this.verifyToken = Commands.hash(new StringBuffer().append(deviceId).append(".").append(timestamp).append(".KR1").toString());

		// Build the request query string.
		userPostfix = new StringBuffer("u=").append(this.userId).toString(); // User
		verifyPostfix = new StringBuffer("v=").append(this.verifyToken).toString(); // Varification
		this.dateParam = new StringBuffer("d=").append(timestamp).toString(); // Date
		formatParam = new StringBuffer("f=").append(this.format).toString(); // Format
		showNameParam = new StringBuffer("showName=").append(Commands.encode(this.showName)).toString(); // Show Name
		final String url = new StringBuffer().append(this.baseUrl).append(this.dateParam).append("&").append(formatParam).append("&").append(userPostfix).append("&").append(verifyPostfix)
				.append("&vs=1.0.").append("&").append(showNameParam).toString();

		// Send the request.
		System.out.println(url);
		final String response = httpGet(url);
		final String body = ServiceClient.extractBody(response);
		int index;
		String status = ((index = body.indexOf("<a>")) == -1 ? body : body.substring(0, index));
		String players = body;
		if ((index = body.indexOf("<a>")) == -1) {
			players = "";
		} else {

			// Get the text contents.
			if (index != -1 && (index += 3) < players.length()) {
				players = players.substring(index);
			}

			// Create the text.
			players = (index = players.indexOf("</a>")) == -1 ? "" : players.substring(0, index);
		}
		String notice = body;
		if ((index = body.indexOf("<p>")) == -1) {
			notice = "";
		} else {

			// Get the text contents.
			if (index != -1 && (index += 3) < notice.length()) {
				notice = notice.substring(index);
			}

			// Create the text.
			notice = (index = notice.indexOf("</p>")) == -1 ? "" : notice.substring(0, index);
		}

		// Create the return value.
		final LoginResult result = new LoginResult();
		result.setAccepted("accept".equals(status));
		result.setStatus(status);
		result.setDetails(players);
		if (!notice.equals("")) {
			result.setNotice(true, notice);
		}

		// Return the login result.
		return result;
	}

	/**
	 * Sends a request to the given target and returns the body of the answer.
	 */
	public String sendRequest(String target, String[] requestInfos, boolean isToRemark, boolean player) throws IOException {

		// cache request information
		String userParam = new StringBuffer("u=").append(this.userId).toString(); // User
		String format = new StringBuffer("f=").append(this.format).toString(); // Format
		this.timestamp = Commands.getTimestamp();
		this.verifyToken = Commands.hash(new StringBuffer().append(this.deviceId).append(".").append(this.timestamp).append(".KR1").toString());
		String verify = new StringBuffer("v=").append(this.verifyToken).toString(); // Varification
		this.dateParam = new StringBuffer("d=").append(this.timestamp).toString(); // Date

		// Add the spr parameter for the targets that need it
		String sprParam = "";
		if (target.equals("dr") || target.equals("rt")) {
			sprParam = new StringBuffer("&spr=").append(SprListScreen.getSprIndex()).toString();
		}
		if (target.equals("4dspr")) {
			target = "4d";
			sprParam = "&spr=1";
		}

		// Creating parameter for the call
		String targetParam = new StringBuffer("t=").append(target).toString(); // Target, from base
		String playerInfo = "";

		if (player) {
			String selectedPlayer = PlayerListScreen.getSelectedPlayer();
			String[] playerParts = Commands.split(selectedPlayer, ' ');
			playerInfo = new StringBuffer("pl=").append(playerParts[0]).toString();
		}

		// Creating bid string from request information array
		StringBuffer bidString = new StringBuffer();
		for (int i = 1; i < requestInfos.length; i++) {
			String info = requestInfos[i];
			if (info.startsWith("+")) {
				info = new StringBuffer("#").append(info.substring(1)).toString();
			}
			if (i != requestInfos.length - 1) {
				bidString.append(info).append("+");
			} else {
				bidString.append(info);
			}
		}
		String bidFixed = new StringBuffer("b=").append(requestInfos[0]).append("+").append(bidString.toString()).toString().replace('#', ',');

		// Deleting duplicate '+'
		for (int i = bidFixed.length() - 1; i >= 0; i--) {
			if (bidFixed.charAt(i) == '+' && bidFixed.charAt(i - 1) == '+') {
				bidFixed = new StringBuffer().append(bidFixed.substring(0, i - 1)).append(bidFixed.substring(i, bidFixed.length())).toString();
			}
		}

		// Deleting extra '+' at the end
		if (bidFixed.charAt(bidFixed.length() - 1) == '+') {
			bidFixed = bidFixed.substring(0, bidFixed.length() - 1);
		}
		System.out.println(bidFixed);

		// Creating parameter for remark and phone number
		String isToRemarkInfo = "s=";
		String phoneNumInfo = "p=";
		String remarkString = "";
		if (isToRemark) {
			remarkString = new StringBuffer().append(isToRemarkInfo).append("1").toString();
		} else {
			remarkString = new StringBuffer().append(isToRemarkInfo).append("0").toString();
		}

		// Getting phone number
		String phoneNumberString = null;
		for (int i = 0; i < bidFixed.length(); i++) {
			if (bidFixed.charAt(i) == ',') {
				phoneNumberString = bidFixed.substring(i + 1, bidFixed.length());
			}
		}

		// Verify phone number and creating a parameter for phone number
		if (phoneNumberString != null && (phoneNumberString.length() == 10 || phoneNumberString.length() == 11)) {
			phoneNumInfo = new StringBuffer().append(phoneNumInfo).append(phoneNumberString).toString();
		}

		// Create request
		String url;
		if (isToRemark) {
			url = new StringBuffer().append(this.baseUrl).append(this.dateParam).append("&").append(format).append("&").append(targetParam).append("&").append(userParam).append("&")
					.append(verify).append("&vs=1.0.").append("&").append(bidFixed).append("&").append(phoneNumInfo).append("&").append(remarkString).append(sprParam).toString();
		} else {
			url = new StringBuffer().append(this.baseUrl).append(this.dateParam).append("&").append(format).append("&").append(targetParam).append("&").append(userParam).append("&").append(verify)
					.append("&vs=1.0.").append("&").append(bidFixed).append(sprParam).toString();
		}
		if (player) {
			url = new StringBuffer().append(url).append("&").append(playerInfo).toString();
		}
		System.out.println(url);

		final String response = ServiceClient.httpGet(url);

		System.out.println(new StringBuffer("Result Return: ").append(response).toString());
		AccountService.requestCompleted();

		return ServiceClient.extractBody(response).replace('+', '\n');
	}

	/**
	 * Fetches the information for the given tag.
	 */
	public String fetchInfo(final int tag) throws IOException {

		// cache request information
		String userParam = new StringBuffer("u=").append(this.userId).toString(); // User
		String format = new StringBuffer("f=").append(this.format).toString(); // Format
		this.timestamp = Commands.getTimestamp();
		this.verifyToken = Commands.hash(new StringBuffer().append(this.deviceId).append(".").append(this.timestamp).append(".KR1").toString());
		String verify = new StringBuffer("v=").append(this.verifyToken).toString(); // Varification
		this.dateParam = new StringBuffer("d=").append(this.timestamp).toString(); // Date
		String target = "t=h"; // Target, from base
		String tagString = new StringBuffer("b=D000,").append(tag).toString();
		String url;
		if (!PlayerListScreen.getSelectedPlayer().equals("")) {
			String[] playerParts = Commands.split(PlayerListScreen.getSelectedPlayer(), ' ');
			String playerParam = new StringBuffer("pl=").append(playerParts[0]).toString();
			url = new StringBuffer().append(this.baseUrl).append(this.dateParam).append("&").append(format).append("&").append(target).append("&").append(userParam).append("&").append(verify)
					.append("&vs=1.0.").append("&").append(tagString).append("&").append(playerParam).toString();
		} else {
			url = new StringBuffer().append(this.baseUrl).append(this.dateParam).append("&").append(format).append("&").append(target).append("&").append(userParam).append("&").append(verify)
					.append("&vs=1.0.").append("&").append(tagString).toString();
		}

		System.out.println(url);
		final String response = httpGet(url);
		final String body = ServiceClient.extractBody(response);

		return body.replace('+', '\n');
	}

	public String checkUpdate(final int number) throws IOException {

		// cache request information
		String userParam = new StringBuffer("u=").append(this.userId).toString(); // User
		String format = new StringBuffer("f=").append(this.format).toString(); // Format
		this.timestamp = Commands.getTimestamp();
		this.verifyToken = Commands.hash(new StringBuffer().append(this.deviceId).append(".").append(this.timestamp).append(".KR1").toString());
		String verify = new StringBuffer("v=").append(this.verifyToken).toString(); // Varification
		this.dateParam = new StringBuffer("d=").append(this.timestamp).toString(); // Date
		String target = "t=updatemn2"; // Target, from base
		String bid = new StringBuffer("bid=").append(number).toString();
		String remarkString = "s=1";

		// Create request
		String url = new StringBuffer().append(this.baseUrl).append(this.dateParam).append("&").append(format).append("&").append(target).append("&").append(userParam).append("&").append(verify)
				.append("&vs=1.0.").append("&").append(bid).append("&").append(remarkString).toString();

		final String response = httpGet(url);
		final String body = ServiceClient.extractBody(response);

		return body;
	}

	public ReprintResult purchase(final int transactionId, final String player) throws IOException {

		// cache request information
		String userParam = new StringBuffer("u=").append(this.userId).toString(); // User
		String format = new StringBuffer("f=").append(this.format).toString(); // Format
		this.timestamp = Commands.getTimestamp();
		this.verifyToken = Commands.hash(new StringBuffer().append(this.deviceId).append(".").append(this.timestamp).append(".KR1").toString());
		String verify = new StringBuffer("v=").append(this.verifyToken).toString(); // Varification
		this.dateParam = new StringBuffer("d=").append(this.timestamp).toString(); // Date
		String target = "t=buy"; // Target, from base
		String bid = new StringBuffer("bid=").append(transactionId).toString();

		// Create request
		String url;
		if (player != null) {
			String[] playerParts = Commands.split(player, ' ');
			String playerParam = new StringBuffer("pl=").append(playerParts[0]).toString();
			url = new StringBuffer().append(this.baseUrl).append(this.dateParam).append("&").append(format).append("&").append(target).append("&").append(userParam).append("&").append(verify)
					.append("&vs=1.0.").append("&").append(bid).append("&").append(playerParam).toString();
		} else {
			url = new StringBuffer().append(this.baseUrl).append(this.dateParam).append("&").append(format).append("&").append(target).append("&").append(userParam).append("&").append(verify)
					.append("&vs=1.0.").append("&").append(bid).toString();
		}

		final String response = httpGet(url);
		// Extract the reprint string from the response.
		int index;
		String reprint;
		if ((index = response.indexOf("<meta name='reprint' content='")) == -1) {
			reprint = "";
		} else {
			reprint = response;
			if ((index += 30) < reprint.length()) {
				reprint = reprint.substring(index);
			}
			reprint = (index = reprint.indexOf("'")) == -1 ? "" : reprint.substring(0, index);
		}
		// Extract the remaining body.
		final String body = ServiceClient.extractBody(response);

		// Create the purchase result.
		final ReprintResult result = new ReprintResult();
		result.setReprint(reprint);
		result.setBody(body.replace('+', '\n'));

		return result;
	}

	public String changePassword(final String currentPassword, final String newPassword, final String confirmNewPassword) throws IOException {

		if (!currentPassword.equals(this.accountName) || !newPassword.equals(confirmNewPassword)) {
			return "false";
		}
		// cache request information
		String userParam = new StringBuffer("u=").append(this.userId).toString(); // User
		String deviceId = Commands.hash(currentPassword); // Building device ID with the current password
		String format = new StringBuffer("f=").append(this.format).toString(); // Format
		this.timestamp = Commands.getTimestamp();
		this.verifyToken = Commands.hash(new StringBuffer().append(deviceId).append(".").append(this.timestamp).append(".KR1").toString());
		String verify = new StringBuffer("v=").append(this.verifyToken).toString(); // Varification
		this.dateParam = new StringBuffer("d=").append(this.timestamp).toString(); // Date
		String target = "t=h"; // Target, from base
		String bid = new StringBuffer("b=D222+").append(Commands.encode(newPassword)).append("+").append(Commands.encode(confirmNewPassword)).toString();

		// Create request
		final String url = new StringBuffer().append(this.baseUrl).append(this.dateParam).append("&").append(format).append("&").append(target).append("&").append(userParam).append("&").append(verify)
				.append("&vs=1.0.").append("&").append(bid).toString();

		final String response = httpGet(url);
		final String body = ServiceClient.extractBody(response);

		// A changed password is the current one at the next change; the session's tokens keep the login's device ID.
		if (!body.equals("false")) {
			this.accountName = newPassword;
		}
		return body;
	}

	/**
	 * Performs an HTTP GET operation.
	 * 
	 * @param url
	 *            The URL.
	 * @return The request body.
	 */
	private static String httpGet(final String url) throws IOException {
		HttpConnection connection = null;
		InputStream is = null;
		ByteArrayOutputStream os = null;
		try {

			// Create the connection.
			connection = (HttpConnection) Connector.open(url);
			connection.setRequestProperty("Connection", "close");

			// Open the data stream.
			is = connection.openInputStream();
			os = new ByteArrayOutputStream();
			int i = 0;
			while ((i = is.read()) != -1) {
				os.write(i);
			}

			// Return the body of the results.
			return new String(os.toByteArray()).trim();
		} finally {
			Commands.closeQuietly(os);
			Commands.closeQuietly(is);
			Commands.closeQuietly(connection);
		}
	}

	/**
	 * Extracts the body of a request.
	 * 
	 * @param response
	 *            The response.
	 * @return The body.
	 */
	private static String extractBody(final String response) {
		int index;
		String body = response;

		// Extract the body.
		if ((index = body.indexOf("<body>")) != -1 && (index += 6) < body.length()) {
			body = body.substring(index);
		}
		if ((index = body.indexOf("</body>")) != -1) {
			body = body.substring(0, index);
		}

		// Trim the body.
		body = body.trim();
		return body;
	}
}
