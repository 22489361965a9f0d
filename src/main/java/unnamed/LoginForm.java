/*
 * Collects a user name and password and checks them with the service through a progress form. OK
 * starts the progress form, whose task runs LoginJob, which calls login to store the service's
 * result. The progress form reports back to this form's commandAction, and the outcome is either
 * an error alert over this form, a notice before the next screen, or the next screen directly.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import com.mobile.Commands;
import com.mobile.ui.BaseForm;

/**
 * Asks for the user and password; once the service accepts them, the next screen is shown.
 */
public final class LoginForm extends BaseForm {

	private final TextField userField = new TextField(Messages.get("user"), null, 20, TextField.NON_PREDICTIVE);

	private final TextField passwordField = new TextField(Messages.get("loginPassword"), null, 20, TextField.PASSWORD);

	private ProgressForm sendWaitForm;

	private LoginResult result;

	public LoginForm() {
		super(Messages.get("LoginForm"));
		append(userField);
		append(passwordField);
		addCommand(Commands.getOkCommand());
	}

	public final void commandAction(final Command command, final Displayable displayable) {
		// The base call runs handleCommand first, so OK is handled whichever screen sent it.
		super.commandAction(command, displayable);

		if (displayable == sendWaitForm) {
			// A failed task leaves no fresh result, so its error message is shown instead of
			// reading result.
			if (command == ProgressForm.FAILURE) {
				Commands.showError(this, Messages.get("loginError"), sendWaitForm.getTask().getErrorMessage());
			} else if (!result.isAccepted()) {
				Commands.showError(this, Messages.get("loginError"), result.getStatus());
			} else if (result.hasNotice()) {
				// A notice is shown as an alert, and the next screen appears once the alert is
				// dismissed.
				Commands.showMessage(getNextScreen(), Messages.get("loginNotice"), result.getNotice());
			} else {
				goBack();
			}
		}
	}

	protected final void handleCommand(final Command command, final Displayable displayable) {
		if (command == Commands.getOkCommand()) {
			// The progress form and its task are built once, so later attempts reuse them and read
			// the fields again.
			if (sendWaitForm == null) {
				sendWaitForm = new ProgressForm(Commands.getDisplay());
				sendWaitForm.setCommandListener(this);
				sendWaitForm.setTitle(Messages.get("sendRequestWaitScreen"));
				sendWaitForm.setMessage(Messages.get("requestSending"));
				sendWaitForm.setTask(new BackgroundTask(new LoginJob(this)));
			}
			Commands.show(sendWaitForm);
		}
	}

	static void login(final LoginForm form) throws Exception {
		// The field values are read when the job runs, so edits made before each OK are used.
		form.result = AccountService.login(form.userField.getString(), form.passwordField.getString());
	}
}
