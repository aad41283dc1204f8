package pellenia.ui.view;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.NoSuchElementException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import pellenia.core.exception.InvalidUserException;
import pellenia.ui.view.interfaces.ILoginPanel;

import org.jdesktop.swingx.prompt.PromptSupport;

/**
 * Generates the initial log-in panel
 *
 */
public class LoginPanel extends JPanel implements ActionListener, ILoginPanel {

	private static final long serialVersionUID = 5379454118922347146L;

	/**
	 * Button for the log-in panel
	 */
	private final JButton btnLogin;

	/**
	 * Text field for the {@code username}
	 */
	private final JTextField txtUsername;
	/**
	 * text field for the {@code password}
	 */
	private final JPasswordField pwPassword;

	/**
	 * Login message label
	 */
	private final JLabel lblTitle;

	/**
	 * Instance of {@code ILoginPanelObserver}
	 */
	private ILoginPanelObserver observer;

	/**
	 * Placeholder for the {@code username}
	 */
	private static final String USERNAME_PLACEHOLDER = "Username";

	/**
	 * Placeholder for the {@code password}
	 */
	private static final String PASSWORD_PLACEHOLDER = "Password";

	/**
	 * {@code Login} button action command
	 */
	static final private String LOGIN_COMMAND = "LOGIN";

	/**
	 * Constructor
	 * 
	 * @param title
	 *            message for the login panel
	 */
	public LoginPanel(String title) {

		// gbl and gbc are instance initializers declared at the bottom of the class. Java runs
		// them before the constructor body, so both are already non-null here.
		setLayout(gbl);

		lblTitle = new JLabel(title);
		btnLogin = new JButton(">");
		txtUsername = new JTextField(10);
		pwPassword = new JPasswordField(8);

		PromptSupport.setPrompt(USERNAME_PLACEHOLDER, txtUsername);
		PromptSupport.setPrompt(PASSWORD_PLACEHOLDER, pwPassword);

		// SHOW_PROMPT keeps the placeholder visible while a field has focus but is still empty.
		PromptSupport.setFocusBehavior(PromptSupport.FocusBehavior.SHOW_PROMPT, txtUsername);
		PromptSupport.setFocusBehavior(PromptSupport.FocusBehavior.SHOW_PROMPT, pwPassword);
		PromptSupport.setFontStyle(Font.BOLD, txtUsername);
		PromptSupport.setFontStyle(Font.BOLD, pwPassword);

		gbc.gridx = 0;
		gbc.gridy = 0;
		// Only the title row gets the 150-pixel right inset. The next insets assignment resets it
		// for the rows below.
		gbc.insets = new Insets(0, 0, 10, 150);
		add(lblTitle, gbc);

		// GridBagLayout copies the constraints on each add, so changing the shared gbc afterwards
		// leaves rows already added unchanged.
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gbc.gridy++;
		add(txtUsername, gbc);

		gbc.gridy++;
		gbc.insets = new Insets(10, 0, 0, 0);
		add(pwPassword, gbc);

		gbc.gridy++;
		gbc.gridx = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(20, 172, 0, 0);
		add(btnLogin, gbc);

		btnLogin.setActionCommand(LOGIN_COMMAND);
		btnLogin.addActionListener(this);
	}

	@Override
	public void attachObserver(ILoginPanelObserver observer) {
		this.observer = observer;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		String action = ae.getActionCommand();

		if (action.equals(LOGIN_COMMAND)) {
			try {

				// attachObserver must have been called before the button is pressed. The password
				// reaches the observer as a char array, not as a String.
				observer.loginControl(txtUsername.getText(), pwPassword.getPassword());

			} catch (NoSuchElementException | InvalidUserException ex) {
				// Only these two exceptions become an error dialog. Any other exception from the
				// observer propagates out of the listener.
				JOptionPane.showMessageDialog(this, ex.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Observer for the {@link LoginPanel} class
	 *
	 */
	public interface ILoginPanelObserver {

		/**
		 * Contact the {@code controller} in order to verify the {@code username} and
		 * the {@code password} validity
		 * 
		 * @param username
		 * @param password
		 */
		public void loginControl(String username, char[] password);
	}

	private GridBagConstraints gbc = new GridBagConstraints();
	private GridBagLayout gbl = new GridBagLayout();

}
