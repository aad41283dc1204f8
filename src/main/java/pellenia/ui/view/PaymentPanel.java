/*
 * Shows a read-only payment summary for one repair. The constructor copies the client, vehicle,
 * acceptance notes, repair notes and total price from the Acceptance and Repair models into
 * non-editable fields. It then fills a spare-parts table with one row per spare part and a final
 * labour row. Pressing the pay button passes the stored acceptance number to the observer set
 * through attachObserver and reports the result in a dialog. The table helpers reach the
 * DefaultTableModel by casting, and each repaint fires a data-changed event on it.
 */
package pellenia.ui.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import pellenia.core.model.Acceptance;
import pellenia.core.model.Client;
import pellenia.core.model.Repair;
import pellenia.core.model.SparePart;
import pellenia.core.model.Vehicle;
import pellenia.ui.view.interfaces.IPaymentPanel;
import pellenia.ui.view.interfaces.ITable;

/**
 * Pannello di pagamento di una riparazione.
 * 
 */
public class PaymentPanel extends JPanel implements ActionListener, ITable, IPaymentPanel {
	private static final long serialVersionUID = 4396666633387689384L;

	/** Larghezza finestra dell'applicazione */
	public static final int WINDOW_WIDTH = 880;
	/** Altezza finestra dell'applicazione */
	public static final int WINDOW_HEIGHT = 650;
	
	/**
	 * Joins the name part to the SSN in the client text, and the plate to the brand and model in
	 * the vehicle text.
	 */
	private static final char SEPARATOR = '_';
	private static final char SPACE = ' ';

	/**
	 * Stays null until attachObserver is called; actionPerformed dereferences it, so it must be
	 * attached before the pay button can be pressed.
	 */
	private IPaymentObserver observer;
	/**
	 * Only this number is kept from the acceptance after construction; it is what pay receives.
	 */
	private final Integer acceptanceNumber; 
	private final JPanel panelNorth; 
	private final JPanel panelSouth;
	private final JPanel panelCenter;
	
	private final JLabel lblClient;
	private final JTextField txtClient; 
	private final JLabel lblVehicle;
	private final JTextField txtVehicle; 
	private final JLabel lblNoteAcceptance; 
	private final JScrollPane scrollAreaAcceptance;
	private final JTextArea areaAcceptance; 
	
	private final JLabel lblSpare;
	private final JScrollPane scrollSpare;
	private final JTable tblSpare; 	
	
	private final JLabel lblNoteRepair;
	private final JScrollPane scrollAreaRepair;
	private final JTextArea areaRepair; 
	
	private final JLabel lblTotal;
	private final JTextField txtPrice; 
	
	private final JButton btnPay; 
	
	private final GridBagConstraints gbc;
	
	/**
	 * The column order must match the order of values in the row arrays built by populateTable.
	 */
	private static final String[] TABLE_HEADER = { "Marca", "Codice", "Modello", "Prezzo" };
	
		
	/**
	 * Costruttore
	 * 
	 * @param acceptance modello 
	 * @param repair modello 
	 */
	public PaymentPanel(Acceptance acceptance, final Repair repair) {
		this.acceptanceNumber = acceptance.getAcceptanceNumber();
		this.setSize(new Dimension(WINDOW_WIDTH, WINDOW_HEIGHT));
		this.setLayout(new BorderLayout());
		
		this.panelCenter = new JPanel();
		
		this.lblSpare = new JLabel();
	
		Object[][] tableData = new Object[0][];
		// The model starts with zero rows, and rows are added only through newRow; isCellEditable
		// returning false keeps every cell read-only.
		this.tblSpare = new JTable(new DefaultTableModel(tableData, TABLE_HEADER) {
			private static final long serialVersionUID = 1L;

			// table is non-editable 
	        @Override
	        public boolean isCellEditable(int row, int column) {
	            return false;                
	        }
	    });
		this.scrollSpare = new JScrollPane(this.tblSpare);	
		
		this.tblSpare.getTableHeader().setReorderingAllowed(false);
		this.tblSpare.getTableHeader().setResizingAllowed(true);
		this.tblSpare.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		this.tblSpare.setFillsViewportHeight(true);
		this.tblSpare.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// Rendering dei dati in ogni cella: centrato.
		JLabel label = (JLabel) this.tblSpare.getDefaultRenderer(Object.class);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		// The vertical bar is always shown, while with AUTO_RESIZE_ALL_COLUMNS the columns shrink
		// to the viewport width instead of scrolling sideways.
		this.scrollSpare.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		this.scrollSpare.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		this.lblNoteRepair = new JLabel();
		this.scrollAreaRepair = new JScrollPane();
		this.areaRepair = new JTextArea();

		this.lblTotal = new JLabel();
		this.txtPrice = new JTextField();
		
		this.panelNorth = new JPanel();
		this.lblClient = new JLabel();
		this.txtClient = new JTextField();
		this.lblVehicle = new JLabel();
		this.txtVehicle = new JTextField();
		this.lblNoteAcceptance = new JLabel();
		this.scrollAreaAcceptance = new JScrollPane();
		this.areaAcceptance = new JTextArea();
		
		this.panelSouth = new JPanel();
		this.btnPay = new JButton("Paga");
		// The button starts enabled and visible; the check below hides and disables it when the
		// acceptance is already paid or is only a quote.
		this.btnPay.setEnabled(true);
		this.btnPay.setVisible(true);
		// actionPerformed compares the event command with the button's own command, so changing
		// this string here keeps both sides in sync.
		this.btnPay.setActionCommand("pay");
		if (acceptance.isPayed() || acceptance.isQuote()) {
			this.btnPay.setEnabled(false);
			this.btnPay.setVisible(false);
		}
		this.btnPay.addActionListener(this);
		
		this.areaAcceptance.setText(acceptance.getNote());
		this.areaAcceptance.setEditable(false);
		this.txtVehicle.setText(getVehicleData(acceptance.getVehicle()));
		this.txtVehicle.setEditable(false);
		this.txtClient.setText(getClientData(acceptance.getClient()));
		this.txtClient.setEditable(false);
		this.areaRepair.setText(repair.getOperation());
		this.areaRepair.setEditable(false);
		// Two decimals in the default locale, so a price of 123.5 shows as 123.50, or 123,50 under
		// an Italian locale.
		this.txtPrice.setText(String.format("%.2f", repair.getPriceDetails().getPrice()));
		this.txtPrice.setEditable(false);
		
		// One constraints object is reused for every add, so each field set earlier carries over
		// to later components until it is set again.
		this.gbc = new GridBagConstraints();
		
		// Pannello Superiore
		this.panelNorth.setLayout(new GridBagLayout());
		((GridBagLayout) this.panelNorth.getLayout()).columnWidths = new int[] { 95, 0, 0 };
		((GridBagLayout) this.panelNorth.getLayout()).rowHeights = new int[] { 0, 0, 25, 35, 0 };
		((GridBagLayout) this.panelNorth.getLayout()).columnWeights = new double[] { 0.0, 1.0, 0.0001 };
		((GridBagLayout) this.panelNorth.getLayout()).rowWeights = new double[] { 0.0, 0.0, 0.0, 1.0, 0.0001 };
		
		// North grid: labels in column 0, fields in column 1; client on row 0, vehicle on row 1,
		// acceptance notes from row 2.
		this.gbc.gridx = 0;
		this.gbc.gridy = 0;
		this.gbc.anchor = GridBagConstraints.EAST;
		this.gbc.fill = GridBagConstraints.VERTICAL;
		this.lblClient.setText("Cliente");
		this.panelNorth.add(lblClient, gbc);
		this.gbc.gridx++;
		this.gbc.anchor = GridBagConstraints.CENTER;
		this.gbc.fill = GridBagConstraints.BOTH;
		this.panelNorth.add(txtClient, gbc);
		
		this.gbc.gridx = 0;
		this.gbc.gridy++;
		this.gbc.anchor = GridBagConstraints.EAST;
		this.gbc.fill = GridBagConstraints.VERTICAL;
		this.lblVehicle.setText("Veicolo");
		this.panelNorth.add(lblVehicle, gbc);
		this.gbc.gridx++;
		this.gbc.anchor = GridBagConstraints.CENTER;
		this.gbc.fill = GridBagConstraints.BOTH;
		this.panelNorth.add(txtVehicle, gbc);
		
		this.gbc.gridx = 0;
		this.gbc.gridy++;
		this.gbc.anchor = GridBagConstraints.EAST;
		this.gbc.fill = GridBagConstraints.VERTICAL;
		this.lblNoteAcceptance.setText("Note Accettazione");
		this.panelNorth.add(lblNoteAcceptance, gbc);	
		this.scrollAreaAcceptance.setViewportView(areaAcceptance);
		this.gbc.gridx++;
		// The notes area spans rows 2 and 3, and row 3 is the only row with weight 1.0, so the
		// area takes the spare height; gridheight is reset to 1 for the centre grid.
		this.gbc.gridheight = 2;
		this.gbc.anchor = GridBagConstraints.CENTER;
		this.gbc.fill = GridBagConstraints.BOTH;
		this.panelNorth.add(scrollAreaAcceptance, gbc);
					
		this.add(panelNorth, BorderLayout.NORTH);
			
		// Pannello Centrale
		this.panelCenter.setLayout(new GridBagLayout());
		((GridBagLayout) this.panelCenter.getLayout()).columnWidths = new int[] { 103, 0, 0 };
		((GridBagLayout) this.panelCenter.getLayout()).rowHeights = new int[] { 0, 0, 0, 0, 0 };
		((GridBagLayout) this.panelCenter.getLayout()).columnWeights = new double[] { 0.0, 1.0, 0.0001 };
		((GridBagLayout) this.panelCenter.getLayout()).rowWeights = new double[] { 0.0, 1.0, 0.0, 0.0, 0.0001 };
		
		// Center grid reuses gbc, so gridheight must go back to 1 here or every later component
		// would span two rows.
		this.gbc.gridx = 0;
		this.gbc.gridy = 0;
		this.gbc.gridheight = 1;
		this.gbc.anchor = GridBagConstraints.NORTHEAST;
		this.gbc.fill = GridBagConstraints.NONE;
		this.lblSpare.setText("Ricambi");
		this.panelCenter.add(lblSpare, gbc);
		
		this.scrollSpare.setViewportView(tblSpare);
		this.gbc.gridx++;
		// The table goes to column 1, row 1, one row below its label, and row 1 is the centre row
		// weighted to grow.
		this.gbc.gridy++;
		this.gbc.anchor = GridBagConstraints.CENTER;
		this.gbc.fill = GridBagConstraints.BOTH;
		this.panelCenter.add(scrollSpare, gbc);
		
		// Anchor CENTER and fill BOTH set here also apply to the repair notes area and to both
		// components of the total row below.
		this.gbc.gridx = 0;
		this.gbc.gridy++;
		this.gbc.anchor = GridBagConstraints.CENTER;
		this.gbc.fill = GridBagConstraints.BOTH;
		this.lblNoteRepair.setText("Note Riparazione");
		this.panelCenter.add(lblNoteRepair, gbc);
		this.scrollAreaRepair.setViewportView(areaRepair);
		this.gbc.gridx++;
		this.panelCenter.add(scrollAreaRepair, gbc);
		
		this.gbc.gridx = 0;
		this.gbc.gridy++;
		this.lblTotal.setText("Totale da pagare");
		this.panelCenter.add(lblTotal, gbc);
		this.gbc.gridx++;
		this.panelCenter.add(txtPrice, gbc);
		
		this.add(panelCenter, BorderLayout.CENTER);	
		
		// Pannello Inferiore
		this.panelSouth.setLayout(new BorderLayout());	
		// LINE_END puts the button at the trailing edge, which is the right side for left-to-right
		// orientation.
		this.panelSouth.add(btnPay, BorderLayout.LINE_END);
		
		this.add(panelSouth, BorderLayout.SOUTH);	
		
		// Runs last because it writes into the table model, which must already exist.
		populateTable(repair);	
	}

	public JPanel getPaymentPanel() {
		return this;
	}

	/**
	 * Cancella le voci della tabella dei ricambi.
	 * 
	 */
	@Override
	public void clearTable() {
		((DefaultTableModel)this.tblSpare.getModel()).getDataVector().clear();
		((DefaultTableModel)this.tblSpare.getModel()).fireTableDataChanged();
	}

	/**
	 * Aggiunge una riga alla tabella dei ricambi.
	 * 
	 */
	@Override
	public void newRow(Object[] obj) {
		((DefaultTableModel)this.tblSpare.getModel()).addRow(obj);
	}
	
	/**
	 * Disegna the nuovi componenti del pannello.
	 */
	@Override
	public void paintComponent(Graphics g) {
		// Fires a data-changed event on every repaint, so the view redraws from the current model
		// contents.
		super.paintComponent(g);
		refreshTable();
	}
	
	/**
	 * {@inheritDoc} 
	 */
	@Override
	public void actionPerformed(ActionEvent event) {		  
		  String strCommand = event.getActionCommand();		  
		         
		  if (this.btnPay.getActionCommand().equals(strCommand)) {
			  try {
				  // When pay returns false no message is shown; a NoSuchElementException instead
				  // shows its message in an error dialog.
				  if (this.observer.pay(this.acceptanceNumber)) {
					  JOptionPane.showMessageDialog(null, "Pagamento validato", "Informazione", JOptionPane.INFORMATION_MESSAGE);
				  }
			  } catch (NoSuchElementException e) {
				  JOptionPane.showMessageDialog(this, e.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
			  }
		  }		
	}
	
	/**
	 * Riempie la tabella con i ricambi della riparazione.
	 * 
	 * @param repair
	 * 			riparazione
	 */
	private void populateTable(Repair repair) {					
		// Emptying the model first means repeated calls replace the rows instead of adding to
		// them.
		clearTable();
		
		// Ricambi
		for(Iterator<SparePart> itrSpare = repair.getSpareParts().iterator(); itrSpare.hasNext();) {		
			SparePart tempSpare = itrSpare.next();
			// Values follow the TABLE_HEADER order brand, code, model, price; the price is added
			// as returned by getPrice, without formatting.
			final Object[] row = { 
					tempSpare.getSparePartData().getBrandName(),
					tempSpare.getSparePartData().getModelCode(),
					tempSpare.getSparePartData().getModelName(),
					tempSpare.getPrice()
			};
			// After the loop, one labour row is added whose price is the hourly cost times the
			// working hours, formatted to two decimals; 30.0 per hour for 2.5 hours gives 75.00.
			newRow(row);
		}	
		
		// Manodopera
		newRow(new Object[] { 
				"Manodopera",
				"",
				"",
				String.format("%.2f", repair.getPriceDetails().getCostPerHour() * repair.getPriceDetails().getWorkingHours()) });

	}
	
	/**
	 * Builds "surname name_SSN" with the SSN upper-cased; the 150-character capacity is only a
	 * starting size and grows if needed.
	 */
	private String getClientData(Client client) {
		final StringBuilder strBldr = new StringBuilder(150);
		strBldr.append(client.getSurname());
		strBldr.append(SPACE);
		strBldr.append(client.getName());
		strBldr.append(SEPARATOR);
		strBldr.append(client.getSSN().toUpperCase());

		return strBldr.toString();
	}
	
	/**
	 * Builds "plate_brand model" from the vehicle and its brand and model data.
	 */
	private String getVehicleData(final Vehicle vehicle) {
		final StringBuilder strBldr = new StringBuilder(150);
		strBldr.append(vehicle.getLicensePlate());
		strBldr.append(SEPARATOR);
		strBldr.append(vehicle.getVehicle().getBrandName());
		strBldr.append(SPACE);
		strBldr.append(vehicle.getVehicle().getModelName());
		
		return strBldr.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void attachObserver(IPaymentObserver observer) {
		// Keeps only one observer; a later call replaces the earlier one.
		this.observer = observer;		
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void deleteRow(int rowNumber) {				
		// On an empty model setRowCount(0) leaves it unchanged, so removeRow is never called with
		// no rows; otherwise rowNumber must lie between 0 and the row count minus one.
		if(this.tblSpare.getModel().getRowCount() == 0) {
			((DefaultTableModel)this.tblSpare.getModel()).setRowCount(0);
		} else {
			((DefaultTableModel)this.tblSpare.getModel()).removeRow(rowNumber);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void refreshTable() {
		((DefaultTableModel)this.tblSpare.getModel()).fireTableDataChanged();
	}
	
	/**
	 * Callback for the pay button: it receives the stored acceptance number, and a true result
	 * shows the confirmation dialog.
	 */
	public interface IPaymentObserver {
		/**
		 * Gestione del pagamento.
		 * 
		 * @param acceptanceNumber
		 * 			numero di accettazione per la riparazione
		 * @return true se il pagamento e' stato registrato con successo
		 * @throws NoSuchElementException
		 */
		boolean pay(Integer acceptanceNumber) throws NoSuchElementException;
	}
}
