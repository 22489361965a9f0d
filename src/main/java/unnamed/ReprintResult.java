package unnamed;

/**
 * The answer to a repeat: the menu code to reprint under, and the body.
 */
final class ReprintResult {

	private String reprint;

	private String body;

	public final String getReprint() {
		return reprint;
	}

	public final void setReprint(final String reprint) {
		this.reprint = reprint;
	}

	public final String getBody() {
		return body;
	}

	public final void setBody(final String body) {
		this.body = body;
	}
}
