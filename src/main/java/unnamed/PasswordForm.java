package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import com.mobile.Commands;
import com.mobile.ui.BaseForm;

/**
 * Represents the form for changing the password.
 */
final class PasswordForm extends BaseForm {

	/**
	 * The singleton instance.
	 */
	private static PasswordForm instance;

	/**
	 * The text field for the current password.
	 */
	private TextField currentPasswordField;

	/**
	 * The text field for the new password.
	 */
	private TextField newPasswordField;

	/**
	 * The text field for the password confirmation.
	 */
	private TextField confirmPasswordField;

	/**
	 * The progress form shown while the request is sent.
	 */
	private ProgressForm sendWaitForm;

	/**
	 * Gets the singleton instance.
	 * 
	 * @return The singleton instance.
	 */
	public static PasswordForm getInstance() {
		if (PasswordForm.instance == null) {
			PasswordForm.instance = new PasswordForm();
		}
		return PasswordForm.instance;
	}

	/**
	 * Initializes a new instance of the {@link PasswordForm} class.
	 */
	public PasswordForm() {

		super(Messages.get("PasswordForm"));

		this.currentPasswordField = new TextField(Messages.get("currentPassword"), null, 20, TextField.SENSITIVE | TextField.NON_PREDICTIVE);
		this.newPasswordField = new TextField(Messages.get("newPassword"), null, 20, TextField.SENSITIVE | TextField.NON_PREDICTIVE);
		this.confirmPasswordField = new TextField(Messages.get("confirmPassword"), null, 20, TextField.SENSITIVE | TextField.NON_PREDICTIVE);

		this.append(this.currentPasswordField);
		this.append("\n");
		this.append(this.newPasswordField);
		this.append(this.confirmPasswordField);
		this.addCommand(Commands.getOkCommand());
		this.addCommand(Commands.back());
	}

	/**
	 * Clears the current password.
	 * 
	 * @param unused
	 *            An unused value.
	 */
	public final void clearCurrentPassword(final String unused) {
		this.currentPasswordField.setString(null);
	}

	/**
	 * Clears the new password.
	 * 
	 * @param unused
	 *            An unused value.
	 */
	public final void clearNewPassword(final String unused) {
		this.newPasswordField.setString(null);
	}

	/**
	 * Clears the confirm password.
	 * 
	 * @param unused
	 *            An unused value.
	 */
	public final void clearConfirmPassword(final String unused) {
		this.confirmPasswordField.setString(null);
	}

	/**
	 * Called by the system to indicate that an action has occurred in this screen.
	 * 
	 * @param command
	 *            The command.
	 * @param displayable
	 *            The current displayable.
	 */
	public final void commandAction(final Command command, final Displayable displayable) {

		// Call the base class implementation.
		super.commandAction(command, displayable);

		// Check for the send wait form.
		if (displayable == this.sendWaitForm) {
			if (command == ProgressForm.SUCCESS) {
				final String message = AccountService.getResponse();
				Commands.showMessage(this.getNextScreen(), "Password Setting", message);
			} else if (command == ProgressForm.FAILURE) {
				Commands.showError(this.getNextScreen(), this.getTitle(), this.sendWaitForm.getTask().getErrorMessage());
			}
		}
	}

	/**
	 * Handles when a command has occurred in this screen.
	 * 
	 * @param command
	 *            The command.
	 * @param displayable
	 *            The current displayable.
	 */
	protected final void handleCommand(final Command command, final Displayable displayable) {

		// Call the base class implementation.
		super.handleCommand(command, displayable);

		// Check for the change command.
		if (command == Commands.getOkCommand()) {

			// Create the job.
			final BackgroundTask task = new BackgroundTask(new PasswordChangeJob(this));

			// Show the progress form.
			if (this.sendWaitForm == null) {
				this.sendWaitForm = new ProgressForm(Commands.getDisplay());
				this.sendWaitForm.setCommandListener(this);
				this.sendWaitForm.setTitle(Messages.get("sendRequestWaitScreen"));
				this.sendWaitForm.setMessage(Messages.get("requestSending"));
				this.sendWaitForm.setTask(task);
			}

			Commands.show(this.sendWaitForm);

		}
		// Otherwise, check for the cancel command.
		else if (command == Commands.back()) {
			goBack();

		}
	}

	/**
	 * Changes the password.
	 */
	static void changePassword(final PasswordForm form) throws Exception {
		final String currentPassword = form.currentPasswordField.getString();
		final String newPassword = form.newPasswordField.getString();
		AccountService.changePassword(currentPassword, newPassword, form.confirmPasswordField.getString());

		// The service answers "false" when the password could not be changed.
		if (AccountService.getResponse().equals("false")) {
			throw new Exception(Messages.get("PasswordAlert"));
		}
	}
}
