package unnamed;

/**
 * Represents the job that changes the password.
 */
final class PasswordChangeJob implements Job {

	/**
	 * The password form.
	 */
	private final PasswordForm form;

	/**
	 * Initializes a new instance of the {@link PasswordChangeJob} class.
	 * 
	 * @param form
	 *            The password form.
	 */
	PasswordChangeJob(final PasswordForm form) {
		this.form = form;
	}

	/**
	 * Runs the password change.
	 */
	public final void run() throws Exception {
		PasswordForm.changePassword(this.form);
	}
}
