package unnamed;

/**
 * Runs a job and keeps the message of its error; null after a success.
 */
public final class BackgroundTask {

	private final Job job;

	private String errorMessage;

	public BackgroundTask(final Job job) {
		this.job = job;
	}

	public final void run() {
		try {
			job.run();
			errorMessage = null;
		} catch (Exception e) {
			errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
		}
	}

	public final String getErrorMessage() {
		return errorMessage;
	}
}
