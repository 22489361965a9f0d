/*
 * Runs PrintingForm.runPrintJob for its form when started on a thread.
 */
package unnamed;

/**
 * The print thread's body.
 */
final class PrintTask implements Runnable {

	private final PrintingForm form;

	PrintTask(final PrintingForm form) {
		this.form = form;
	}

	public final void run() {
		PrintingForm.runPrintJob(form);
	}
}
