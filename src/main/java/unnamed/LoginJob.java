package unnamed;

/**
 * Represents the job that logs in.
 */
final class LoginJob implements Job {

	private final LoginForm form;

	LoginJob(final LoginForm form) {
		this.form = form;
	}

	public final void run() throws Exception {
		LoginForm.login(this.form);
	}
}
