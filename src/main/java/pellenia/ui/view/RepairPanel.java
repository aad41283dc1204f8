/*
 * Shows one vehicle acceptance for car-body repair work and collects the spare parts and the notes
 * that make up the repair. The constructor builds a read-only header from the acceptance, a
 * spare-part combo and table, and a Repair tied to that acceptance. It also marks the acceptance
 * as in process and starts the working-time clock. Button clicks reach actionPerformed, which
 * hands adding, removing and saving to the IRepairObserver, so attachObserver must be called
 * before any button is pressed. The table mirrors only what the observer accepted: a row is added
 * after addSparePart returns, and removed after removeSparePart returns without throwing.
 */
package pellenia.ui.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import pellenia.core.exception.AlreadyExistException;
import pellenia.core.exception.WrongQuantitiesException;
import pellenia.core.model.Acceptance;
import pellenia.core.model.Price;
import pellenia.core.model.Repair;
import pellenia.core.model.SparePart;
import pellenia.core.model.enums.EStatus;
import pellenia.core.service.DateFormatter;
import pellenia.ui.view.interfaces.IRepairPanel;
import pellenia.ui.view.interfaces.ITable;

import org.jdesktop.swingx.prompt.PromptSupport;
import org.jdesktop.swingx.prompt.PromptSupport.FocusBehavior;

/**
 * This class is the panel displaying the information about a vehicle acceptance
 * to be worked within a car body repair.
 * At the end of repair, information like spare parts and working hours are
 * saved.
 * 
 * Panel details follows ({@code JPanel contentPanel}):
 * <blockquote>
 * It has a North panel with general information about acceptance and vehicle owner
 * </blockquote><blockquote>
 * A central panel where you can add/remove spare parts and write
 * the note about performed operation
 * </blockquote><blockquote>
 * A 'save' button where to confirm the action of saving repair data
 * </blockquote>
 */
public class RepairPanel extends JPanel implements IRepairPanel, ActionListener,
												   ITable {
	private static final long serialVersionUID = -8700118568699904882L;

	/**
	 * Size given to contentPanel, the panel returned by getRepairPanel.
	 */
	public static final int WINDOW_WIDTH = 880;

	public static final int WINDOW_HEIGHT = 650;

	/**
	 * Joins part code and part name in each combo entry; the add branch of actionPerformed splits
	 * on its first occurrence to get the code back.
	 */
	private static final char SEPARATOR = '-';

	/**
	 * Prompt text shown in txtDescription while it is empty, set up through SwingX PromptSupport
	 * in the constructor.
	 */
	private static final String TXT_DESCRIPTION_PLACEHOLDER = "Note riparazione";

	/**
	 * Receives add, remove and save requests; it stays null until attachObserver is called, and
	 * every button branch dereferences it.
	 */
	private IRepairObserver observer;

	// -------------- GUI COMPONENTS -----------------//
	private final JPanel contentPanel;
	private final JPanel panelNorth;
	private final JPanel panelCenter;
	private final JLabel lblAcceptanceNumber;
	private final JTextField txtAcceptanceNumber;
	private final JLabel lblAcceptanceDate;
	private final JTextField txtAcceptanceDate;
	private final JLabel lblAcceptanceStatus;
	private final JTextField txtAcceptanceStatus;
	private final JLabel lblClient;
	private final JTextField txtClient;
	private final JLabel lblTelephone;
	private final JTextField txtTelephone;
	private final JLabel lblAddress;
	private final JTextField txtAddress;
	private final JLabel lblCity;
	private final JTextField txtCity;
	private final JLabel lblLicensePlate;
	private final JTextField txtLicensePlate;
	private final JLabel lblBrand;
	private final JTextField txtBrand;
	private final JLabel lblModel;
	private final JTextField txtModel;
	private final JLabel lblNote;
	private final JTextField txtNote;
	/**
	 * Entries are built by getSpares from the spareParts set, so their order follows that set's
	 * iteration order.
	 */
	private final JComboBox<String> cmbSparePart;
	private final JButton btnAdd;
	private final JScrollPane scrollPane;
	/**
	 * Columns follow TABLE_HEADER; column 1 holds the part code, which the remove branch reads
	 * back to tell the observer which part to drop.
	 */
	private final JTable tblSpare;
	private final JButton btnRemove;
	private final JButton btnSave;
	/**
	 * Free-text description of the work done; its text becomes the repair's operation when saving.
	 */
	private final JTextField txtDescription;
	// -----------------------------------------------//

	private final GridBagConstraints gbc;

	/**
	 * The acceptance passed in by the caller; the constructor changes its status, so the caller's
	 * object sees that change.
	 */
	private final Acceptance acceptance;

	/**
	 * Built from the acceptance in the constructor; the observer adds and removes spare parts on
	 * it, and the save branch fills in its operation and price.
	 */
	private final Repair acceptanceRepair;

	/**
	 * Catalogue the user picks from; getSpares reads it once while the combo is built, so later
	 * changes to the set do not reach the combo.
	 */
	private final Set<SparePart> spareParts;

	/**
	 * Column titles for brand, code, model and price; the add branch builds each row in this same
	 * order.
	 */
	private static final String[] TABLE_HEADER = { "Marca", "Codice", "Modello",
		"Prezzo" };

	/**
	 * Wall-clock time in milliseconds when the panel was built; save measures working hours from
	 * here, so time the panel sits idle is counted too.
	 */
	private final long start;

	/**
	 * Both arguments must be non-null, and the acceptance must have a client, a vehicle and a
	 * status, since each is dereferenced to fill the header fields.
	 */
	public RepairPanel (Acceptance acceptanceToRepair, Set<SparePart> spareParts) {
		this.acceptance = acceptanceToRepair;
		this.spareParts = spareParts;

		// -------------- FORM INITIALIZATION -----------------//
		contentPanel = new JPanel();
		panelNorth = new JPanel();
		panelCenter = new JPanel();

		contentPanel.setLayout(new BorderLayout());
		// setSize sets a size directly rather than a preferred size, so a parent's layout manager
		// may override it.
		contentPanel.setSize(new Dimension(WINDOW_WIDTH, WINDOW_HEIGHT));

		lblAcceptanceNumber = new JLabel();
		txtAcceptanceNumber = new JTextField();
		lblAcceptanceDate = new JLabel();
		txtAcceptanceDate = new JTextField();
		lblAcceptanceStatus = new JLabel();
		txtAcceptanceStatus = new JTextField();
		lblClient = new JLabel();
		txtClient = new JTextField();
		lblTelephone = new JLabel();
		txtTelephone = new JTextField();
		lblAddress = new JLabel();
		txtAddress = new JTextField();
		lblCity = new JLabel();
		txtCity = new JTextField();
		lblLicensePlate = new JLabel();
		txtLicensePlate = new JTextField();
		lblBrand = new JLabel();
		txtBrand = new JTextField();
		lblModel = new JLabel();
		txtModel = new JTextField();
		lblNote = new JLabel();
		txtNote = new JTextField();
		txtDescription = new JTextField();
		// getSpares runs here, before the table exists, and needs spareParts already assigned
		// above.
		cmbSparePart = new JComboBox<String>(getSpares());
		btnAdd = new JButton();
		btnAdd.setActionCommand("add");
		btnAdd.addActionListener(this);
		
		// ---------------- TABLE INITIALIZATION --------------------------//
		Object[][] tdata = {};
		// Starts with no rows; every cell is read-only, so rows change only through newRow,
		// deleteRow, clearTable and the remove branch.
		tblSpare = new JTable(new DefaultTableModel(tdata, RepairPanel.TABLE_HEADER) {

			private static final long serialVersionUID = 1L;

			// To prevent modifications to table cells
			@Override
			public boolean isCellEditable (int row, int column) {
				return false;
			}
		});
		scrollPane = new JScrollPane(tblSpare);

		// ----------- TABLE GRAPHIC SETUP --------------//
		tblSpare.getTableHeader().setReorderingAllowed(false);
		tblSpare.getTableHeader().setResizingAllowed(true);
		tblSpare.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		tblSpare.setFillsViewportHeight(true);
		tblSpare.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The default Object renderer is a DefaultTableCellRenderer, which extends JLabel;
		// DefaultTableModel reports Object for every column, so all four columns come out
		// centered.
		JLabel label = (JLabel) tblSpare.getDefaultRenderer(Object.class);
		label.setHorizontalAlignment(SwingConstants.CENTER);

		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		btnRemove = new JButton();
		btnRemove.setActionCommand("remove");
		btnRemove.addActionListener(this);
		btnSave = new JButton();
		btnSave.setActionCommand("save");
		btnSave.addActionListener(this);

		// Layout of this panel itself; the components below are placed in contentPanel and its
		// sub-panels.
		setLayout(new BorderLayout());

		// One constraints object is reused for every add below; GridBagLayout copies the
		// constraints when a component is added, so later changes to gbc do not move components
		// already placed.
		gbc = new GridBagConstraints();
		// Six columns hold label and field pairs; the seventh width entry is 0.
		panelNorth.setLayout(new GridBagLayout());
		((GridBagLayout) panelNorth.getLayout()).columnWidths = new int[] { 60, 80, 45, 85, 75, 55, 0 };
		((GridBagLayout) panelNorth.getLayout()).rowHeights = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
		((GridBagLayout) panelNorth.getLayout()).columnWeights = new double[] { 1.0, 1.0, 1.0, 1.0, 1.0, 1.0,
			1.0 };
		((GridBagLayout) panelNorth.getLayout()).rowWeights = new double[] { 1.0, 1.0, 1.0, 1.0, 0.0, 1.0, 1.0,
			1.0 };
		// Pattern for the header rows: labels go in columns 0, 2 and 4, anchored east and filling
		// vertically, and fields go in columns 1, 3 and 5, filling both ways.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.VERTICAL;
		// A right inset of 5 separates each cell from the next; the last field of each row
		// switches to a right inset of 0.
		gbc.insets = new Insets(0, 0, 5, 5);
		lblAcceptanceNumber.setText("Numero");
		panelNorth.add(lblAcceptanceNumber, gbc);
		gbc.gridx = gbc.gridx + 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		panelNorth.add(txtAcceptanceNumber, gbc);
		gbc.gridx = gbc.gridx + 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.VERTICAL;
		lblAcceptanceDate.setText("del");
		panelNorth.add(lblAcceptanceDate, gbc);
		gbc.gridx = gbc.gridx + 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		panelNorth.add(txtAcceptanceDate, gbc);
		gbc.gridx = gbc.gridx + 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.VERTICAL;
		lblAcceptanceStatus.setText("Stato");
		panelNorth.add(lblAcceptanceStatus, gbc);
		gbc.gridx = gbc.gridx + 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 0, 5, 0);
		panelNorth.add(txtAcceptanceStatus, gbc);
		gbc.gridx = 0;
		// Row 1 is left empty, so the client line starts at row 2.
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.VERTICAL;
		gbc.insets = new Insets(0, 0, 5, 5);
		lblClient.setText("Cliente");
		panelNorth.add(lblClient, gbc);
		gbc.gridx = gbc.gridx + 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		panelNorth.add(txtClient, gbc);
		gbc.gridx = gbc.gridx + 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.VERTICAL;
		lblTelephone.setText("Tel");
		panelNorth.add(lblTelephone, gbc);
		gbc.gridx = gbc.gridx + 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		panelNorth.add(txtTelephone, gbc);
		gbc.gridx = 0;
		gbc.gridy = gbc.gridy + 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.VERTICAL;
		lblAddress.setText("Indirizzo");
		panelNorth.add(lblAddress, gbc);
		gbc.gridx = gbc.gridx + 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		// The address spans columns 1 to 3, so the city label lands in column 4 and its field in
		// column 5, in line with the other rows.
		gbc.gridwidth = 3;
		panelNorth.add(txtAddress, gbc);
		// gridx is set directly because the address took three columns; adding 1 to gridx would
		// place the label inside that span.
		gbc.gridx = 4;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.VERTICAL;
		lblCity.setText("Citta'");
		panelNorth.add(lblCity, gbc);
		gbc.gridx = gbc.gridx + 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 0, 5, 0);
		panelNorth.add(txtCity, gbc);
		gbc.gridx = 0;
		// Row 4 is skipped, and rowWeights give it a weight of 0.0.
		gbc.gridy = 5;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.VERTICAL;
		gbc.insets = new Insets(0, 0, 5, 5);
		lblLicensePlate.setText("Targa");
		panelNorth.add(lblLicensePlate, gbc);
		gbc.gridx = gbc.gridx + 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		panelNorth.add(txtLicensePlate, gbc);
		gbc.gridx = gbc.gridx + 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.VERTICAL;
		lblBrand.setText("Marca");
		panelNorth.add(lblBrand, gbc);
		gbc.gridx = gbc.gridx + 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		panelNorth.add(txtBrand, gbc);
		gbc.gridx = gbc.gridx + 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.VERTICAL;
		lblModel.setText("Modello");
		panelNorth.add(lblModel, gbc);
		gbc.gridx = gbc.gridx + 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 0, 5, 0);
		panelNorth.add(txtModel, gbc);
		gbc.gridx = 0;
		gbc.gridy = gbc.gridy + 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.VERTICAL;
		// Last header row: the bottom inset drops to 0.
		gbc.insets = new Insets(0, 0, 0, 5);
		lblNote.setText("Note del cliente");
		panelNorth.add(lblNote, gbc);
		gbc.gridx = gbc.gridx + 1;
		// The customer note spans columns 1 to 5, the full width after its label.
		gbc.gridwidth = 5;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 0, 0, 0);
		panelNorth.add(txtNote, gbc);
		contentPanel.add(panelNorth, BorderLayout.NORTH);

		// Column 0 (combo, table, description) carries the horizontal weight and the button column
		// carries none; row 1, holding the table, carries the vertical weight.
		panelCenter.setLayout(new GridBagLayout());
		((GridBagLayout) panelCenter.getLayout()).columnWidths = new int[] { 0, 0, 0 };
		((GridBagLayout) panelCenter.getLayout()).rowHeights = new int[] { 0, 0, 0, 0 };
		((GridBagLayout) panelCenter.getLayout()).columnWeights = new double[] { 1.0, 0.0, 1.0E-4 };
		((GridBagLayout) panelCenter.getLayout()).rowWeights = new double[] { 0.0, 1.0, 0.0,
			1.0E-4 };
		// gbc still holds values from the header, so each field the center layout depends on is
		// reset before the first add.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 0, 0, 0);
		panelCenter.add(cmbSparePart, gbc);
		gbc.gridx = gbc.gridx + 1;
		btnAdd.setText("+");
		panelCenter.add(btnAdd, gbc);
		gbc.gridx = 0;
		gbc.gridy = gbc.gridy + 1;
		panelCenter.add(scrollPane, gbc);
		gbc.gridx = gbc.gridx + 1;
		// The remove button sits at the top of the table row and stretches only horizontally, so
		// it keeps its height while the table grows.
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		btnRemove.setText("-");
		panelCenter.add(btnRemove, gbc);
		gbc.gridy = gbc.gridy + 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		btnSave.setText("Salva");
		panelCenter.add(btnSave, gbc);

		// With SHOW_PROMPT the placeholder stays visible while the field has focus, as long as it
		// is empty.
		PromptSupport.setPrompt(RepairPanel.TXT_DESCRIPTION_PLACEHOLDER, txtDescription);
		PromptSupport.setFocusBehavior(FocusBehavior.SHOW_PROMPT, txtDescription);
		PromptSupport.setFontStyle(Font.BOLD, txtDescription);
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 0, 0, 0);
		// The description goes under the table in column 0, beside the save button in column 1 of
		// the same row.
		panelCenter.add(txtDescription, gbc);
		contentPanel.add(panelCenter, BorderLayout.CENTER);

		// Header fields only display acceptance data and cannot be edited by the user.
		txtAcceptanceDate.setEditable(false);
		txtAcceptanceNumber.setEditable(false);
		txtAcceptanceStatus.setEditable(false);
		txtAddress.setEditable(false);
		txtBrand.setEditable(false);
		txtCity.setEditable(false);
		txtClient.setEditable(false);
		txtLicensePlate.setEditable(false);
		txtModel.setEditable(false);
		txtTelephone.setEditable(false);
		txtNote.setEditable(false);

		// Header values are read from the acceptance once, here; later changes are not shown,
		// apart from the status colour set on each paint.
		txtAcceptanceDate.setText(DateFormatter.formatData(acceptanceToRepair.getAcceptanceDate()));
		txtAcceptanceNumber.setText(acceptanceToRepair.getAcceptanceNumber().toString());
		txtAcceptanceStatus.setText(acceptanceToRepair.getAcceptanceStatus().getDescription());
		txtAddress.setText(acceptanceToRepair.getClient().getAddress());
		txtBrand.setText(acceptanceToRepair.getVehicle().getVehicle().getBrandName());
		txtCity.setText(acceptanceToRepair.getClient().getCity());
		// Shows the surname, a space, then the name; a null part comes out as the text "null".
		txtClient.setText(new StringBuilder(String.valueOf(acceptanceToRepair.getClient().getSurname())).append(' ').append(acceptanceToRepair
			.getClient().getName()).toString());
		txtLicensePlate.setText(acceptanceToRepair.getVehicle().getLicensePlate());
		txtModel.setText(acceptanceToRepair.getVehicle().getVehicle().getModelName());
		txtTelephone.setText(acceptanceToRepair.getClient().getTelephoneNumber());
		txtNote.setText(acceptanceToRepair.getNote());
		
		this.acceptanceRepair = new Repair(acceptanceToRepair);
		// Runs after the status field was filled, so that field shows the status held before this
		// change, while setStatusColor reads the new one.
		this.acceptance.setAcceptanceStatus(EStatus.IN_PROCESS);
		// Starts the working-time clock used by the save branch.
		this.start = System.currentTimeMillis();
	}

	/**
	 * Replaces any earlier observer; only one receives the button events.
	 */
	@Override
	public void attachObserver(IRepairObserver observer) {
		this.observer = observer;
	}

	/**
	 * Returns the panel holding the header, the table and the buttons.
	 */
	public JPanel getRepairPanel () {
		return contentPanel;
	}
	
	/**
	 * Implementation of ActionListener interface
	 * 
	 * @param event action performed
	 */
	@Override
	public void actionPerformed (ActionEvent event) {
		// Each button was given its own action command in the constructor; that command picks the
		// branch below.
		String strCommand = event.getActionCommand();
		// The combo entries come from getSpares as code, SEPARATOR, name, so the text before the
		// first separator is the part code; "125-Filtro olio" gives "125". Only the add branch
		// cuts it out, and only when a part is selected: an empty combo has nothing to add.
		Object selectedFromCombo = cmbSparePart.getSelectedItem();

		if (strCommand.equals(btnAdd.getActionCommand()) && selectedFromCombo != null) {
			String partCode = String.valueOf(selectedFromCombo).substring(0,
				String.valueOf(selectedFromCombo).indexOf(RepairPanel.SEPARATOR));
			try {
				// The observer looks up the part and attaches it to the repair; if it throws, no
				// row is added, so the table stays in step with the repair.
				SparePart spareDetail = observer.addSparePart(acceptanceRepair, 
						Integer.parseInt(partCode));
				// Same order as TABLE_HEADER; column 1 gets the model code that the remove branch
				// later reads back.
				Object[] row = { spareDetail.getSparePartData().getBrandName(), spareDetail.getSparePartData().getModelCode(),
					spareDetail.getSparePartData().getModelName(), spareDetail.getPrice() };
				newRow(row);
				repaint();
				revalidate();
			} catch (NoSuchElementException | WrongQuantitiesException e) {
				// A null parent makes the dialog use a default frame, so it is centred on the
				// screen rather than on this panel.
				JOptionPane.showMessageDialog(null, e.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
			}
		} else if (strCommand.equals(btnRemove.getActionCommand())) {
			try {
				// -1 means no row is selected; then nothing is removed and only revalidate runs.
				int row = tblSpare.getSelectedRow();
				if (row != -1) {
					TableModel tm = tblSpare.getModel();
					// Read from the model; the cast expects the model code stored by the add
					// branch to be an Integer, which is then unboxed for the observer call.
					Integer part = (Integer) tm.getValueAt(row, 1);
					// The observer goes first: if it throws, the row below is never removed, so
					// the table and the repair stay matched.
					observer.removeSparePart(acceptanceRepair, part);
					((DefaultTableModel) tblSpare.getModel()).removeRow(row);
					((DefaultTableModel) tblSpare.getModel()).fireTableDataChanged();
				}
				revalidate();
			} catch (NoSuchElementException | WrongQuantitiesException e) {
				JOptionPane.showMessageDialog(null, e.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
			}
		} else if (strCommand.equals(btnSave.getActionCommand())) {
			// Measured from construction, not from the last save, so a second save counts the same
			// span again.
			long elapsedTimeMillis = System.currentTimeMillis() - start;
			// Division by a float gives hours: 5,400,000 ms / 3,600,000 gives 1.5. The arithmetic
			// is in float, about seven significant digits.
			double workingHours = elapsedTimeMillis / (3600000F);
			acceptanceRepair.setOperation(txtDescription.getText());
			// Price takes the hours, the repair's hourly cost and the parts on the repair at this
			// moment, so parts added after a save are not priced until the next save.
			acceptanceRepair.setPriceDetails(new Price(workingHours, acceptanceRepair.getCostPerHour(), acceptanceRepair
				.getSpareParts()));
			try {
				// An empty string is passed as the licence plate. The confirmation appears only on
				// true; a false return shows nothing.
				if (observer.save("", acceptance, acceptanceRepair)) {
					JOptionPane.showMessageDialog(null, "Riparazione inserita", "Informazione", JOptionPane.INFORMATION_MESSAGE);
				}
			} catch (NoSuchElementException | AlreadyExistException e) {
				JOptionPane.showMessageDialog(null, e.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 *  Transform spare parts set into array in order to be usable 
	 *  for combo data model
	 *  
	 * @return array containing spare part codes and names
	 */
	private String[] getSpares() {
		// An empty set gives an empty array and so an empty combo, which the add branch covers
		// with its null check.
		ArrayList<String> sparesEssentials = new ArrayList<String>();
		for (SparePart spare : spareParts) {
			// The capacity of 150 only sizes the buffer at the start; longer entries still fit.
			StringBuilder strBldr = new StringBuilder(150);
			strBldr.append(spare.getSparePartData().getModelCode());
			strBldr.append(RepairPanel.SEPARATOR);
			strBldr.append(spare.getSparePartData().getModelName());
			sparesEssentials.add(strBldr.toString());
		}
		// The array is sized to the list, so toArray fills it in list order.
		return sparesEssentials.toArray(new String[sparesEssentials.size()]);
	}

	/**
	 * Implements ITable.clearTable(), clears table beginning from the first row
	 */
	@Override
	public void clearTable () {
		((DefaultTableModel) tblSpare.getModel()).getDataVector().clear();
		((DefaultTableModel) tblSpare.getModel()).fireTableDataChanged();
	}

	/**
	 * Implements ITable.newRow(Object[]), adds a row to table
	 */
	@Override
	public void newRow (Object[] obj) {
		((DefaultTableModel) tblSpare.getModel()).addRow(obj);
	}

	/**
	 * When paintComponent is called (it happens everytime some graphic component 
	 * has to be repainted into the JFrame) the table is refreshed
	 */
	@Override
	public void paintComponent (Graphics g) {
		// The background is painted first; then, on every repaint, the table model is told its
		// data changed and the status colour is set again.
		super.paintComponent(g);
		refreshTable();
		setStatusColor();
	}
	
	/**
	 * Changes background color of txtAcceptanceStatus to let client
	 * easily find the status of accepted vehicle
	 */
	private void setStatusColor() {
		// OPEN gives yellow and CLOSED gives red; any other status, including the IN_PROCESS set
		// by the constructor, leaves the background unchanged.
		switch (acceptance.getAcceptanceStatus()) {
			case OPEN :
				txtAcceptanceStatus.setBackground(Color.YELLOW);
			break;
			case CLOSED :
				txtAcceptanceStatus.setBackground(Color.RED);
			break;
			default :
			break;
		}
	}

	/**
	 * Implements ITable.deleteRow(int), deletes the row selected by user
	 */
	@Override
	public void deleteRow (int rowNumber) {
		// With no rows, setRowCount(0) changes nothing and rowNumber is ignored; otherwise
		// rowNumber must be a valid model row for removeRow.
		if (tblSpare.getModel().getRowCount() == 0) {
			((DefaultTableModel) tblSpare.getModel()).setRowCount(0);
		} else {
			((DefaultTableModel) tblSpare.getModel()).removeRow(rowNumber);
		}
	}
	
	/**
	 * Refreshes graphic element containing the table
	 */
	@Override
	public void refreshTable() {
		((DefaultTableModel) tblSpare.getModel()).fireTableDataChanged();
	}

	
	/* ====================================================================
	 * 	
	 * 								INTERFACES
	 * 
	 ====================================================================== */
	public interface IRepairObserver {
		
		/**
		 * Save a new repair created starting from an acceptance
		 * 
		 * @param licensePlate 	of the accepted vehicle
		 * @param accepted 		vehicle ready for repair
		 * @param repair of the accepted vehicle
		 * 
		 * @return true if saved correctly
		 * @throws NoSuchElementException if repair or acceptance not found
		 * @throws AlreadyExistException if a similar repair save or update is trying 
		 * 								 to be performed
		 */
		public boolean save(String licensePlate, Acceptance accepted, Repair repair) 
				throws NoSuchElementException, AlreadyExistException;

		/**
		 * add spare part to repair
		 * 
		 * @param repair
		 * @param partCode
		 * 
		 * @return new added spare part
		 * @throws NoSuchElementException if input value wasn't compatible to a specific spare part
		 * @throws WrongQuantitiesException if quantity of spare to add is wrong
		 */
		public SparePart addSparePart(Repair repair, int partCode) 
				throws NoSuchElementException, WrongQuantitiesException;
		
		
		/**
		 * Remove given spare from repair
		 * 
		 * @param repair worked on by removal
		 * @param partCode which compose the complete spare
		 * @return removed spare part
		 * @throws NoSuchElementException if value parameters were wrong
		 * @throws WrongQuantitiesException if quantity of spare to remove is wrong
		 */
		public SparePart removeSparePart(Repair repair, int partCode) 
				throws NoSuchElementException, WrongQuantitiesException;

	}
	/* ====================================================================
	 * 	
	 * 							END -- INTERFACES -- END
	 * 
	 ====================================================================== */
	
}
