/*
 * A canvas that paints its message centred on white. Each time the system shows it, it starts a
 * new thread that runs the set task. When the task returns, callSerially has the listener's
 * commandAction run on the UI thread, with SUCCESS if the task has no error message and FAILURE
 * otherwise. setTask and setCommandListener must be called before it is shown.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The wait screen: each time it is shown it runs its task on a new thread, then reports SUCCESS
 * or FAILURE to its listener on the UI thread.
 */
public final class ProgressForm extends Canvas implements Runnable {

	public static final Command SUCCESS = new Command(Messages.get("ok"), Command.OK, 1);

	public static final Command FAILURE = new Command(Messages.get("back"), Command.CANCEL, 1);

	private final Display display;

	private CommandListener listener;

	private BackgroundTask task;

	private String message = "";

	public ProgressForm(final Display display) {
		this.display = display;
	}

	public final void setCommandListener(final CommandListener listener) {
		super.setCommandListener(listener);
		// The listener is also kept because run reports the outcome to it directly rather than
		// through a pressed command.
		this.listener = listener;
	}

	public final void setMessage(final String message) {
		this.message = message;
	}

	public final void setTask(final BackgroundTask task) {
		this.task = task;
	}

	public final BackgroundTask getTask() {
		return task;
	}

	protected final void showNotify() {
		// The task runs again each time the canvas comes back into view, not only the first time.
		new Thread(this).start();
	}

	public final void run() {
		task.run();
		display.callSerially(new Runnable() {
			public void run() {
				listener.commandAction(task.getErrorMessage() == null ? SUCCESS : FAILURE, ProgressForm.this);
			}
		});
	}

	protected final void paint(final Graphics graphics) {
		graphics.setColor(0xFFFFFF);
		graphics.fillRect(0, 0, getWidth(), getHeight());
		graphics.setColor(0x000000);
		graphics.drawString(message, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
	}
}
