/*
 * Holds one login's outcome, its status text and any notice, while the player list is kept in a
 * static field shared by all results.
 */
package unnamed;

/**
 * The service's answer to a login.
 */
public final class LoginResult {

	/** The players of the last login, as the service lists them. */
	private static String players = "";

	private boolean accepted;

	private String status;

	private boolean hasNotice;

	private String notice;

	public static String getPlayers() {
		return players;
	}

	public final void setAccepted(final boolean accepted) {
		this.accepted = accepted;
	}

	public final boolean isAccepted() {
		return accepted;
	}

	public final void setStatus(final String status) {
		this.status = status;
	}

	public final String getStatus() {
		return status;
	}

	public final void setDetails(final String details) {
		players = details;
	}

	public final void setNotice(final boolean hasNotice, final String notice) {
		this.hasNotice = hasNotice;
		this.notice = notice;
	}

	public final boolean hasNotice() {
		return hasNotice;
	}

	public final String getNotice() {
		return notice;
	}
}
