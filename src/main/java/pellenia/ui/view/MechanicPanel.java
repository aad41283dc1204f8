package pellenia.ui.view;

import java.awt.BorderLayout;
import java.awt.Graphics;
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

import pellenia.ui.view.interfaces.IFormButton;
import pellenia.ui.view.interfaces.IFormButtonGroup;
import pellenia.ui.view.interfaces.IMechanicPanel;
import pellenia.ui.view.interfaces.ITable;

/**
 * {@code MechanicPanel} produces a {@link JPanel} that shows the details
 * for the current activities in the offices.<br>
 * Laterally on the left the buttons that allow the main navigation.<br>
 * At the centre a panel with a table ( {@link JTable} with the appropriate
 * column headers.
 *
 */
public class MechanicPanel extends AbstractCenterPanel implements IMechanicPanel, ActionListener, ITable {

	private static final long serialVersionUID = 7454184621136670537L;

	/**
	 * Inner interface that manages the communication of the observer associated
	 * with the active control in the model
	 *
	 */
	public interface IMechanicPanelObserver {

		/**
		 * Return to the {@code controller} in order to edit/view the {@code repair}
		 * sheet
		 * 
		 * @param interventionNumber
		 *            on which is necessary to edit/add details
		 * @throws NoSuchElementException
		 */
		public void newRepair(int interventionNumber) throws NoSuchElementException;

		/**
		 * Return to the {@code controller} in order to execute the listing of the
		 * {@code repair} sheets
		 */
		public void viewRepair();

		/**
		 * Return to the {@code controller} in order to execute the listing of the
		 * {@code quote} sheets
		 */
		public void viewQuote();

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
			 * Order values are 1, 2, 4, 5 and 6. actionPerformed matches on the action commands,
			 * so each must stay unique. With duplicates, the first matching branch wins.
			 */
			WORKS(1, "Schede lavorazione", "schede"), QUOTES(2, "Preventivi", "preventivi"),
			HELP(4, "Guida", "guida"), LOGOUT(5, "Logout", "logout"), EXIT(6, "Fine / Esci", "uscita");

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
			// Returns a fixed-size list in declaration order, so it cannot be added to or removed
			// from.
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
	 * Array of headers for the table in{@link MechanicPanel#setCenterPanel()}
	 */
	private static final String[] TABLE_HEADER = { "Numero", "Data", "Cliente", "Targa", "Marca", "Modello", "Note",
			"Stato", "Preventivo" };

	/**
	 * {@code IMechanicPanelObserver} object
	 */
	private IMechanicPanelObserver observer;

	/**
	 * {@code JComponent} main panel of {@code mechanicPanel}
	 */
	private final JPanel mechanicPanel;

	/**
	 * {@code JComponent} panel of {@code westPanel}
	 */
	private final JPanel westPanel;

	/**
	 * {@code JComponent} panel of {@code centerPanel}
	 */
	private final JPanel centerPanel;

	/**
	 * Allows scrolling through the list of active works
	 */
	private JScrollPane scrollPane;

	/**
	 * {@code JTable} in which to display the list of assets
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
	public MechanicPanel() {
		// The main panel comes from the superclass. getMechanicPanel returns this same panel after
		// filling its west and center parts.
		this.mechanicPanel = super.getMainPanel();
		this.centerPanel = new JPanel();
		this.westPanel = new JPanel();
	}

	/**
	 * Build the {@link MechanicPanel}
	 */
	private void buildMechanicPanel() {
		this.setWestPanel();
		this.setCenterPanel();

		super.setWestPanel(westPanel);
		super.setCenterPanel(centerPanel);
	}

	/**
	 * Return the {@code MechanicPanel}
	 * 
	 * @return the {@code MechanicPanel}
	 */
	public JPanel getMechanicPanel() {
		// Each call runs setCenterPanel, which calls observer.viewRepair(), so attachObserver must
		// be called before this.
		this.buildMechanicPanel();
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

		// Column reordering is off, so the header keeps the order of TABLE_HEADER.
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setResizingAllowed(true);
		// Columns keep their own widths. When their total exceeds the viewport, the horizontal
		// scroll bar set below appears.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// The table fills the whole viewport height even when it has few or no rows.
		table.setFillsViewportHeight(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// DefaultTableModel reports Object as the class of every column, so this one shared
		// renderer draws every cell and all of them end up centred. The cast holds because the
		// default renderer is a JLabel subclass.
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
					// No row sorter is set, so the selected view row is also the model row read
					// below.
					final int row = target.getSelectedRow();

					if (row != -1) {
						final TableModel tm = table.getModel();
						// Column 0 of every row added through newRow must hold an Integer. Another
						// type fails this cast, and a null fails on unboxing when passed to
						// newRepair.
						final Integer interventionNumber = (Integer) tm.getValueAt(row, 0);

						try {
							observer.newRepair(interventionNumber);
						} catch (NoSuchElementException e1) {
							JOptionPane.showMessageDialog(null, e1.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			}
		});

		// Show repair sheets on load
		observer.viewRepair();
	}

	@Override
	public void attachObserver(IMechanicPanelObserver observer) {
		this.observer = observer;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final String ac = e.getActionCommand();

		// The constant is on the left, so a null action command matches no branch instead of
		// throwing.
		if (WestButtons.Buttons.WORKS.getActCommand().equals(ac)) {
			// viewRepair method: display the sheets for active works
			observer.viewRepair();
		} else if (WestButtons.Buttons.QUOTES.getActCommand().equals(ac)) {
			// viewQuote method: display the quote sheets
			observer.viewQuote();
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
	 * Clear data previous to updating
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		this.clearTable();
	}

	/**
	 * Delete row with index {@code rowNumber} if the table is not empty otherwise
	 * reset table to 0
	 * 
	 * @param rowNumber
	 */
	@Override
	public void deleteRow(int rowNumber) {
		// On an empty table this only sets the row count to 0. Otherwise rowNumber must be a valid
		// model index, or removeRow throws ArrayIndexOutOfBoundsException.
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
