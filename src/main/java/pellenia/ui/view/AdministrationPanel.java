package pellenia.ui.view;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import pellenia.Main;
import pellenia.core.model.enums.ERegistry;
import pellenia.ui.view.interfaces.IAdministrationPanel;
import pellenia.ui.view.interfaces.IFormButton;
import pellenia.ui.view.interfaces.IFormButtonGroup;

/**
 * {@code AdministrationPanel} produces the {@link JPanel} of the administration.<br>
 * Laterally on the left the buttons that allow the main navigation: the registries, the
 * acceptances, the help, the logout and the exit.<br>
 * At the centre the logo of the application.
 *
 */
public class AdministrationPanel extends AbstractCenterPanel implements IAdministrationPanel, ActionListener {

	private static final long serialVersionUID = -6720138457712946302L;

	/**
	 * Inner interface that manages the communication of the observer associated
	 * with the active control in the model
	 *
	 */
	public interface IAdministrationPanelObserver {

		/**
		 * Return to the {@code controller} in order to view a {@code registry}
		 * 
		 * @param type
		 *            the registry to view
		 */
		public void viewRegistry(ERegistry type);

		/**
		 * Return to the {@code controller} in order to execute the listing of the
		 * {@code acceptance} sheets
		 */
		public void viewAcceptance();

		/**
		 * Return to the {@code controller} in order to start the {@code help}
		 * procedure
		 */
		public void viewHelp();

		/**
		 * Return to the {@code controller} in order to terminate the user session
		 * {@code user}
		 */
		public void logout();

		/**
		 * Return to the {@code controller} to execute the procedure to terminate the
		 * {@code PelleNia} application
		 * 
		 * @throws FileNotFoundException
		 * @throws IOException
		 */
		public void closeApp() throws FileNotFoundException, IOException;

	}

	/**
	 * Buttons factory for the west panel
	 *
	 */
	public static class WestButtons implements IFormButtonGroup<String> {

		/**
		 * Enum for the buttons
		 *
		 */
		private enum Buttons implements IFormButton {

			/**
			 * actionPerformed matches on the action commands, so each must stay unique.
			 */
			EMPLOYEES(1, "Dipendenti", "dipendenti"), CLIENTS(2, "Clienti", "clienti"),
			VENDORS(3, "Fornitori", "fornitori"), SPARES(4, "Ricambi", "ricambi"), VEHICLES(5, "Veicoli", "veicoli"),
			BRAND_MODEL(6, "Marche e modelli", "marche"), ACCEPTANCES(7, "Accettazioni", "accettazioni"),
			HELP(8, "Guida", "guida"), LOGOUT(9, "Logout", "logout"), EXIT(10, "Fine / Esci", "uscita");

			private int order;
			private String name;
			private String actCommand;

			/**
			 * Constructor
			 * 
			 * @param order
			 *            the order of the {@code IButton}
			 * @param name
			 *            the name of the {@code IButton}
			 * @param actCommand
			 *            the action command of the {@code IButton}
			 */
			Buttons(int order, String name, String actCommand) {
				this.order = order;
				this.name = name;
				this.actCommand = actCommand;
			}

			/**
			 * Return the name of the ENUM
			 * 
			 * @return the name
			 */
			@Override
			public final String getName() {
				return this.name;
			}

			/**
			 * Return the order of the ENUM
			 * 
			 * @return the order
			 */
			@Override
			public final int getOrder() {
				return this.order;
			}

			/**
			 * Return the action command of the ENUM
			 * 
			 * @return the action command
			 */
			@Override
			public final String getActCommand() {
				return this.actCommand;
			}

		}

		@Override
		public final List<IFormButton> buttons() {
			return Arrays.asList(Buttons.values());
		}

	}

	// Fields

	/**
	 * {@code IFormButtonGroup} object for the {@code West}
	 */
	private final IFormButtonGroup<String> wButtons = new WestButtons();

	/**
	 * List of {@code Buttons} for the {@code West}
	 */
	private final List<IFormButton> westButtons = wButtons.buttons();

	/**
	 * Title shown at the centre
	 */
	private static final String TITLE = "Amministrazione officina";

	/**
	 * {@code IAdministrationPanelObserver} object
	 */
	private IAdministrationPanelObserver observer;

	/**
	 * {@code JComponent} main panel of {@code administrationPanel}
	 */
	private final JPanel administrationPanel;

	/**
	 * {@code JComponent} panel of {@code westPanel}
	 */
	private final JPanel westPanel;

	/**
	 * {@code JComponent} panel of {@code centerPanel}
	 */
	private final JPanel centerPanel;

	/**
	 * Constants for the width of the buttons
	 */
	private static final int COMPONENT_WIDTH = 200;

	/**
	 * Constants for the height of the buttons
	 */
	private static final int COMPONENT_HEIGHT = 30;

	/**
	 * Constructor
	 */
	public AdministrationPanel() {
		this.administrationPanel = super.getMainPanel();
		this.centerPanel = new JPanel();
		this.westPanel = new JPanel();
	}

	/**
	 * Build the {@link AdministrationPanel}
	 */
	private void buildAdministrationPanel() {
		this.setWestPanel();
		this.setCenterPanel();

		super.setWestPanel(westPanel);
		super.setCenterPanel(centerPanel);
	}

	/**
	 * Return the {@code AdministrationPanel}
	 * 
	 * @return the {@code AdministrationPanel}
	 */
	public JPanel getAdministrationPanel() {
		this.buildAdministrationPanel();
		return super.getMainPanel();
	}

	/**
	 * Set the {@code WestPanel}
	 */
	private void setWestPanel() {
		super.addButtonsToPanel(westPanel, this.westButtons, 30, 5, 70, 10, COMPONENT_WIDTH, COMPONENT_HEIGHT, this);
	}

	/**
	 * Set the {@code CenterPanel}
	 */
	private void setCenterPanel() {
		centerPanel.setLayout(new BorderLayout());

		// Logo with the title below it, both centred.
		final JLabel lblLogo = new JLabel(TITLE, Main.LOGO_ROUNDED, SwingConstants.CENTER);
		lblLogo.setHorizontalTextPosition(SwingConstants.CENTER);
		lblLogo.setVerticalTextPosition(SwingConstants.BOTTOM);

		centerPanel.add(lblLogo, BorderLayout.CENTER);
	}

	@Override
	public void attachObserver(IAdministrationPanelObserver observer) {
		this.observer = observer;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final String ac = e.getActionCommand();

		// The constant is on the left, so a null action command matches no branch instead of
		// throwing.
		if (WestButtons.Buttons.EMPLOYEES.getActCommand().equals(ac)) {
			observer.viewRegistry(ERegistry.EMPLOYEES);
		} else if (WestButtons.Buttons.CLIENTS.getActCommand().equals(ac)) {
			observer.viewRegistry(ERegistry.CLIENTS);
		} else if (WestButtons.Buttons.VENDORS.getActCommand().equals(ac)) {
			observer.viewRegistry(ERegistry.VENDORS);
		} else if (WestButtons.Buttons.SPARES.getActCommand().equals(ac)) {
			observer.viewRegistry(ERegistry.SPARES);
		} else if (WestButtons.Buttons.VEHICLES.getActCommand().equals(ac)) {
			observer.viewRegistry(ERegistry.VEHICLES);
		} else if (WestButtons.Buttons.BRAND_MODEL.getActCommand().equals(ac)) {
			observer.viewRegistry(ERegistry.BRAND_MODEL);
		} else if (WestButtons.Buttons.ACCEPTANCES.getActCommand().equals(ac)) {
			// viewAcceptance method: display the acceptance sheets
			observer.viewAcceptance();
		} else if (WestButtons.Buttons.HELP.getActCommand().equals(ac)) {
			// viewHelp method: display the help
			observer.viewHelp();
		} else if (WestButtons.Buttons.LOGOUT.getActCommand().equals(ac)) {
			// logout method: quit the session
			observer.logout();
		} else if (WestButtons.Buttons.EXIT.getActCommand().equals(ac)) {
			// closeApp method: exit the application
			try {
				// FileNotFoundException is a subclass of IOException, so this one catch covers
				// both declared exceptions.
				observer.closeApp();
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(this, e1.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

}
