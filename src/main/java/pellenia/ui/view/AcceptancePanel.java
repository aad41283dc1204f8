package pellenia.ui.view;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import pellenia.ui.view.interfaces.IAcceptancePanel;
import pellenia.ui.view.interfaces.IFormButton;
import pellenia.ui.view.interfaces.IFormButtonGroup;
import pellenia.ui.view.interfaces.ITable;

/**
 * {@code AcceptancePanel} produces a {@link JPanel} that shows the list of the
 * acceptances.<br>
 * Laterally on the left the buttons that allow the main navigation.<br>
 * At the centre a panel with a table ( {@link JTable} with the appropriate
 * column headers. A double-click on a row opens its payment.
 *
 */
public class AcceptancePanel extends AbstractCenterPanel implements IAcceptancePanel, ActionListener, ITable {

	private static final long serialVersionUID = 3158602944187536724L;

	/**
	 * Inner interface that manages the communication of the observer associated
	 * with the active control in the model
	 *
	 */
	public interface IAcceptancePanelObserver {

		/**
		 * Return to the {@code controller} in order to fill the table with the
		 * {@code acceptance} sheets
		 */
		public void populateTable();

		/**
		 * Return to the {@code controller} in order to go back to the home panel
		 */
		public void returnHome();

		/**
		 * Return to the {@code controller} in order to add a new {@code acceptance}
		 */
		public void newAcceptance();

		/**
		 * Return to the {@code controller} in order to view the {@code payment} of
		 * an acceptance
		 * 
		 * @param acceptanceNumber
		 *            the number of the acceptance
		 * @throws NoSuchElementException
		 */
		public void viewPayment(int acceptanceNumber) throws NoSuchElementException;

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
			HOME(1, "Home", "home"), NEW(2, "Nuova accettazione", "nuova"), LOGOUT(3, "Logout", "logout"),
			EXIT(4, "Fine / Esci", "uscita");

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
	 * Array of headers for the table in{@link AcceptancePanel#setCenterPanel()}
	 */
	private static final String[] TABLE_HEADER = { "Numero", "Data", "Cliente", "Targa", "Marca", "Modello", "Note",
			"Stato", "Preventivo", "Pagato" };

	/**
	 * {@code IAcceptancePanelObserver} object
	 */
	private IAcceptancePanelObserver observer;

	/**
	 * {@code JComponent} main panel of {@code acceptancePanel}
	 */
	private final JPanel acceptancePanel;

	/**
	 * {@code JComponent} panel of {@code westPanel}
	 */
	private final JPanel westPanel;

	/**
	 * {@code JComponent} panel of {@code centerPanel}
	 */
	private final JPanel centerPanel;

	/**
	 * Allows scrolling through the list of acceptances
	 */
	private JScrollPane scrollPane;

	/**
	 * {@code JTable} in which to display the list of acceptances
	 */
	private JTable table;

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
	public AcceptancePanel() {
		this.acceptancePanel = super.getMainPanel();
		this.centerPanel = new JPanel();
		this.westPanel = new JPanel();
	}

	/**
	 * Build the {@link AcceptancePanel}
	 */
	private void buildAcceptancePanel() {
		this.setWestPanel();
		this.setCenterPanel();

		super.setWestPanel(westPanel);
		super.setCenterPanel(centerPanel);
	}

	/**
	 * Return the {@code AcceptancePanel}
	 * 
	 * @return the {@code AcceptancePanel}
	 */
	public JPanel getAcceptancePanel() {
		// setCenterPanel calls observer.populateTable(), so attachObserver must be called before
		// this.
		this.buildAcceptancePanel();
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
		centerPanel.setBorder(BorderFactory.createLoweredBevelBorder());

		// empty initial table data
		final Object[][] tdata = {};

		// Cells are read-only, so a double-click opens no cell editor and reaches the mouse
		// listener below.
		table = new JTable(new DefaultTableModel(tdata, TABLE_HEADER) {

			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});

		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setResizingAllowed(true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setFillsViewportHeight(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Every cell is drawn centred by the shared default renderer.
		final JLabel label = (JLabel) table.getDefaultRenderer(Object.class);
		label.setHorizontalAlignment(SwingConstants.CENTER);

		scrollPane = new JScrollPane(table);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		centerPanel.add(scrollPane);

		table.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				if (e.getClickCount() == 2) {
					final JTable target = (JTable) e.getSource();
					// No row sorter is set, so the selected view row is also the model row.
					final int row = target.getSelectedRow();

					if (row != -1) {
						final TableModel tm = table.getModel();
						// Column 0 of every row added through newRow must hold an Integer.
						final Integer acceptanceNumber = (Integer) tm.getValueAt(row, 0);

						try {
							observer.viewPayment(acceptanceNumber);
						} catch (NoSuchElementException e1) {
							JOptionPane.showMessageDialog(null, e1.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			}
		});

		// Show acceptances on load
		observer.populateTable();
	}

	@Override
	public void attachObserver(IAcceptancePanelObserver observer) {
		this.observer = observer;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final String ac = e.getActionCommand();

		// The constant is on the left, so a null action command matches no branch instead of
		// throwing.
		if (WestButtons.Buttons.HOME.getActCommand().equals(ac)) {
			// returnHome method: back to the home panel
			observer.returnHome();
		} else if (WestButtons.Buttons.NEW.getActCommand().equals(ac)) {
			// newAcceptance method: add a new acceptance
			observer.newAcceptance();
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

	/**
	 * Empties the table
	 */
	@Override
	public void clearTable() {
		((DefaultTableModel) table.getModel()).getDataVector().clear();
		((DefaultTableModel) table.getModel()).fireTableDataChanged();
	}

	/**
	 * Add a row to the table
	 * 
	 * @param obj
	 *            the data row to add
	 */
	@Override
	public void newRow(Object[] obj) {
		((DefaultTableModel) table.getModel()).addRow(obj);
	}

	/**
	 * Delete row with index {@code rowNumber} if the table is not empty otherwise
	 * reset table to 0
	 * 
	 * @param rowNumber
	 */
	@Override
	public void deleteRow(int rowNumber) {
		if (table.getModel().getRowCount() == 0) {
			((DefaultTableModel) table.getModel()).setRowCount(0);
		} else {
			((DefaultTableModel) table.getModel()).removeRow(rowNumber);
		}
	}

	/**
	 * Update the table after modifications Ex. modification status
	 */
	@Override
	public void refreshTable() {
		((DefaultTableModel) table.getModel()).fireTableDataChanged();
	}

}
