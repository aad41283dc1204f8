package pellenia.ui.controller;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import pellenia.core.model.Acceptance;
import pellenia.core.model.BuilderPerson;
import pellenia.core.model.Client;
import pellenia.core.model.GeneralModel;
import pellenia.core.model.Vehicle;
import pellenia.core.model.enums.EStatus;
import pellenia.core.model.interfaces.IGeneralModel;
import pellenia.core.service.DataInitialization;
import pellenia.ui.view.TemplateFrame;

/**
 * The program as Main joins it (model with the data files, frame, MainController), driven through
 * its buttons. Every option pane that the program opens is answered by a timer on the event
 * thread and its message recorded, so no dialog stays open.
 */
abstract class GuiTestSupport {

	protected IGeneralModel model;
	protected TemplateFrame frame;
	protected MainController controller;
	/** Messaggi delle finestre di dialogo chiuse dal timer */
	protected final List<String> messages = Collections.synchronizedList(new ArrayList<>());
	/** Risposta data alle domande */
	protected volatile int answer = JOptionPane.YES_OPTION;
	private Timer dismisser;

	@BeforeEach
	void startProgram() throws Exception {
		this.model = new GeneralModel();
		DataInitialization.initBrandModel(this.model);
		DataInitialization.initSpareParts(this.model);
		SwingUtilities.invokeAndWait(() -> {
			this.frame = new TemplateFrame();
			this.controller = new MainController(this.model, this.frame);
			this.controller.viewLogin();
			this.dismisser = new Timer(50, e -> this.answerDialogs());
			this.dismisser.start();
		});
	}

	@AfterEach
	void stopProgram() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			this.dismisser.stop();
			Arrays.stream(Window.getWindows()).forEach(Window::dispose);
		});
	}

	private void answerDialogs() {
		for (final Window window : Window.getWindows()) {
			if (window.isShowing()) {
				for (final JOptionPane pane : all(window, JOptionPane.class)) {
					this.messages.add(String.valueOf(pane.getMessage()));
					pane.setValue(this.answer);
					window.dispose();
				}
			}
		}
	}

	/** Attende il primo messaggio mostrato e lo restituisce, togliendolo dalla lista */
	protected String nextMessage() throws InterruptedException {
		for (int i = 0; i < 100 && this.messages.isEmpty(); i++) {
			Thread.sleep(50);
		}
		return this.messages.isEmpty() ? null : this.messages.remove(0);
	}

	static <T extends Component> List<T> all(final Component root, final Class<T> type) {
		final List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container) {
			for (final Component child : ((Container) root).getComponents()) {
				found.addAll(all(child, type));
			}
		}
		return found;
	}

	static <T extends Component> T one(final Component root, final Class<T> type, final Predicate<T> test) {
		return all(root, type).stream().filter(test).findFirst().orElseThrow(() -> new AssertionError("Manca " + type.getSimpleName()));
	}

	/** Premo il pulsante con il testo dato nel frame */
	protected void click(final String text) {
		click(this.frame, text);
	}

	static void click(final Component root, final String text) {
		one(root, AbstractButton.class, b -> text.equals(b.getText())).doClick();
	}

	/** Campo di testo accanto all'etichetta, nei form a griglia */
	static JTextField field(final Component root, final String label) {
		return all(cellAfter(root, label), JTextField.class).get(0);
	}

	/** La cella della griglia che segue quella dell'etichetta */
	private static Component cellAfter(final Component root, final String label) {
		final Component cell = one(root, JLabel.class, l -> label.equals(l.getText())).getParent();
		final List<Component> grid = Arrays.asList(cell.getParent().getComponents());
		return grid.get(grid.indexOf(cell) + 1);
	}

	@SuppressWarnings("unchecked")
	static JComboBox<String> combo(final Component root, final String label) {
		return all(cellAfter(root, label), JComboBox.class).get(0);
	}

	/** La finestra aperta con il titolo dato */
	static JDialog window(final String title) {
		return Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing()
				&& title.equals(((JDialog) w).getTitle())).map(w -> (JDialog) w).findFirst().orElse(null);
	}

	protected JTable table() {
		return all(this.frame.getCentralPanel(), JTable.class).get(0);
	}

	/** Doppio clic sulla riga della tabella */
	static void doubleClick(final JTable table, final int row) {
		table.setRowSelectionInterval(row, row);
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				5, table.getCellRect(row, 0, true).y + 2, 2, false, MouseEvent.BUTTON1));
	}

	/** Clic destro sulla riga della tabella, come lo manda X11: la pressione apre il menu a comparsa */
	static void rightClick(final JTable table, final int row) {
		final int y = table.getCellRect(row, 0, true).y + 2;
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON3_DOWN_MASK, 5, y, 1, true, MouseEvent.BUTTON3));
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
				0, 5, y, 1, false, MouseEvent.BUTTON3));
	}

	protected void login(final String username, final String password) {
		one(this.frame, JTextField.class, f -> !(f instanceof JPasswordField)).setText(username);
		one(this.frame, JPasswordField.class, f -> true).setText(password);
		this.click(">");
	}

	/** Cliente di prova, registrato nel modello */
	protected Client newClient(final String ssn) throws Exception {
		return this.model.addClient(new BuilderPerson().setSurname("Rossi").setName("Luca").setAddress("Via Po 2")
				.setCity("Modena").setDistrict("MO").setTelephoneNumber("059123456").setSSN(ssn));
	}

	/** Veicolo di prova del cliente, registrato nel modello */
	protected Vehicle newVehicle(final Client owner, final String chassis, final String plate) throws Exception {
		final Vehicle vehicle = new Vehicle.Builder().setChassisNumber(chassis).setLicensePlate(plate).setOwner(owner)
				.setKilometers(12000).setVehicleData(this.model.getBrandModelDetail("Fiat", 1)).build();
		this.model.addVehicle(vehicle);
		return vehicle;
	}

	/** Accettazione aperta di prova, registrata nel modello */
	protected Acceptance newAcceptance(final int number, final Vehicle vehicle, final boolean quote) throws Exception {
		final Acceptance acceptance = new Acceptance.Builder().setAcceptanceNumber(number).setAcceptanceDate(new Date())
				.setAcceptanceStatus(EStatus.OPEN).setClientDetails(vehicle.getOwner()).setVehicleDetails(vehicle)
				.isQuote(quote).setNotes("Paraurti ammaccato").build();
		this.model.addAcceptance(acceptance);
		return acceptance;
	}

}
