package pellenia.ui.controller;

import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.NoSuchElementException;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import pellenia.core.exception.InvalidUserException;
import pellenia.core.model.Acceptance;
import pellenia.core.model.BuilderUser;
import pellenia.core.model.enums.ERegistry;
import pellenia.core.model.enums.ERole;
import pellenia.core.model.interfaces.IGeneralModel;
import pellenia.core.service.DateFormatter;
import pellenia.ui.view.AcceptancePanel;
import pellenia.ui.view.AdministrationPanel;
import pellenia.ui.view.LoginPanel;
import pellenia.ui.view.MechanicPanel;
import pellenia.ui.view.RegistryPanel;
import pellenia.ui.view.RepairPanel;
import pellenia.ui.view.TemplateFrame;

/**
 * Controllore principale: gestisce il frame, il login, la home dell'amministrazione e quella del
 * meccanico. Registries, acceptances and repairs get their own controllers, built each time their
 * panel opens with the current model.
 */
public class MainController implements TemplateFrame.ITemplateFrameObserver, LoginPanel.ILoginPanelObserver,
		AdministrationPanel.IAdministrationPanelObserver, MechanicPanel.IMechanicPanelObserver {

	/** Modello della sessione, sostituito dal caricamento di un file */
	private IGeneralModel model;
	private final TemplateFrame frame;
	/** Username dell'utente collegato */
	private String sessionUser;
	/** Ultima home del meccanico mostrata */
	private MechanicPanel mechanicPanel;
	/** La home del meccanico mostra i preventivi invece delle schede di lavorazione */
	private boolean quotesShown;

	public MainController(final IGeneralModel model, final TemplateFrame frame) {
		this.model = model;
		this.frame = frame;
		this.frame.attachObserver(this);
	}

	/**
	 * Riga di una scheda di accettazione, nell'ordine delle colonne di MechanicPanel.
	 */
	static Object[] toRow(final Acceptance acceptance) {
		return new Object[] { acceptance.getAcceptanceNumber(),
				DateFormatter.formatData(acceptance.getAcceptanceDate()),
				acceptance.getClient().getSurname() + " " + acceptance.getClient().getName(),
				acceptance.getVehicle().getLicensePlate(),
				acceptance.getVehicle().getVehicle().getBrandName(),
				acceptance.getVehicle().getVehicle().getModelName(),
				acceptance.getNote(),
				acceptance.getAcceptanceStatus().getDescription(),
				acceptance.isQuoteToString() };
	}

	/**
	 * Apre un pannello in una finestra propria del frame; chiudere la finestra annulla.
	 */
	JDialog openWindow(final String title, final JPanel content, final int width, final int height) {
		final JDialog window = new JDialog(this.frame, title);
		window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		window.setContentPane(content);
		window.setSize(width, height);
		window.setLocationRelativeTo(this.frame);
		window.setVisible(true);
		return window;
	}

	String getSessionUser() {
		return this.sessionUser;
	}

	private void showPanel(final JPanel panel) {
		this.frame.setCentralPanel(panel);
		this.frame.reloadFrame(this.frame);
	}

	/**
	 * Riempie la tabella del meccanico con le schede di lavorazione o con i preventivi.
	 */
	void fillMechanicTable() {
		this.mechanicPanel.clearTable();
		this.model.getAcceptances().stream()
				.filter(a -> a.isQuote() == this.quotesShown)
				.forEach(a -> this.mechanicPanel.newRow(toRow(a)));
	}

	@Override
	public void closeApp() {
		// The same confirmation as closing the window: Terminator handles the event.
		this.frame.dispatchEvent(new WindowEvent(this.frame, WindowEvent.WINDOW_CLOSING));
	}

	@Override
	public void sessionLogout() {
		this.sessionUser = null;
		this.viewLogin();
	}

	@Override
	public void logout() {
		this.sessionLogout();
	}

	@Override
	public void storeData(final String fileName) throws IOException {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileName))) {
			out.writeObject(this.model);
		}
	}

	@Override
	public void loadData(final String fileName) throws IOException, ClassNotFoundException {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(fileName))) {
			this.model = (IGeneralModel) in.readObject();
		}
		// The users of the loaded session may differ, so a new log-in is needed.
		this.sessionLogout();
	}

	@Override
	public void viewAdministrator() {
		final AdministrationPanel panel = new AdministrationPanel();
		panel.attachObserver(this);
		this.showPanel(panel.getAdministrationPanel());
	}

	@Override
	public void viewMechanic() {
		this.mechanicPanel = new MechanicPanel();
		this.mechanicPanel.attachObserver(this);
		// Building the panel lists the repair sheets through viewRepair.
		this.showPanel(this.mechanicPanel.getMechanicPanel());
	}

	@Override
	public void viewLogin() {
		final LoginPanel panel = new LoginPanel("Benvenuto in PelleNia, inserire le credenziali");
		panel.attachObserver(this);
		this.showPanel(panel);
		this.frame.setVisible(true);
	}

	@Override
	public void setSessionUser(final String userData) {
		this.sessionUser = userData;
	}

	@Override
	public void viewHelp() {
		TemplateFrame.ITemplateFrameObserver.aboutAuthor();
	}

	@Override
	public void loginControl(final String username, final char[] password) {
		final BuilderUser user = this.model.getUser(username);
		if (!Arrays.equals(user.getPassword(), password)) {
			throw new InvalidUserException("Password errata");
		}
		this.setSessionUser(username);
		if (user.getRole() == ERole.ADMINISTRATION) {
			this.viewAdministrator();
		} else if (user.getRole() == ERole.MECHANIC) {
			this.viewMechanic();
		}
	}

	@Override
	public void viewRegistry(final ERegistry type) {
		final RegistryPanel panel = new RegistryPanel(type);
		panel.attachObserver(new RegistryController(this.model, this, panel, type));
		this.showPanel(panel.getRegistryPanel());
	}

	@Override
	public void viewAcceptance() {
		final AcceptancePanel panel = new AcceptancePanel();
		panel.attachObserver(new AcceptanceController(this.model, this, panel));
		this.showPanel(panel.getAcceptancePanel());
	}

	@Override
	public void newRepair(final int interventionNumber) throws NoSuchElementException {
		final Acceptance acceptance = this.model.getAcceptance(interventionNumber);
		final RepairPanel panel = new RepairPanel(acceptance, this.model.getSpareParts());
		panel.attachObserver(new RepairController(this.model, this,
				this.openWindow("Riparazione", panel.getRepairPanel(), RepairPanel.WINDOW_WIDTH, RepairPanel.WINDOW_HEIGHT)));
		// The panel has marked the acceptance in process.
		this.fillMechanicTable();
	}

	@Override
	public void viewRepair() {
		this.quotesShown = false;
		this.fillMechanicTable();
	}

	@Override
	public void viewQuote() {
		this.quotesShown = true;
		this.fillMechanicTable();
	}

}
