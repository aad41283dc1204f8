package pellenia.ui.view;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import pellenia.core.model.BrandModel;
import pellenia.core.model.enums.ERegistry;
import pellenia.core.service.ImageRenderer;
import pellenia.ui.view.interfaces.IFormButton;
import pellenia.ui.view.interfaces.IFormButtonGroup;
import pellenia.ui.view.interfaces.IRegistryPanel;
import pellenia.ui.view.interfaces.ITable;

/**
 * Pannello dei registri.
 * I registri sono: dipendenti, clienti, fornitori, ricambi, veicoli, marche e modelli.
 * 
 */
public class RegistryPanel extends AbstractCenterPanel implements IRegistryPanel, ITable, ActionListener {
	private static final long serialVersionUID = 421673505736248561L;

	/** Osservatore */
	private IRegistryObserver observer;
	/** Registro attuale */
	private final ERegistry typeOfRegistry;
	/** Pannello della GUI */ 
	private final JPanel rPanel;
	private final JPanel westPanel;
	private final JPanel centerPanel;
	/** Lista scorrevole della tabella */
	private JScrollPane scrollPane;
	/** Tabella del registro */
	private JTable table; 
	/** Larghezza di ogni pulsante */
	private static final int COMPONENT_WIDTH = 200; 
	/** Altezza di ogni pulsante */
	private static final int COMPONENT_HEIGHT = 30;
	
	/**
	 * Classe che implementa i pulsanti visualizzati a sinistra del pannello caricato.
	 * Ogni pulsante possiede un ordine per il posizionamento.
	 * 
	 */
	public static class WestButtons implements IFormButtonGroup<String> {
		private static enum Buttons implements IFormButton {
			HOME(1, "Home", "home"), NEW(2, "Nuovo", "nuovo"), LOGOUT(3, "Logout", "logout"), EXIT(4, "Fine / Esci", "uscita");
			
			/** Ordine */
			int order;
			/** Nome */
			String name;
			/** Comando associato al pulsante */
			String actCommand;
			
			Buttons(int order, String name, String actCommand) {
				this.order = order;
				this.name = name;
				this.actCommand = actCommand;
			}
			
			/**
			 * Ritorna il nome del pulsante.
			 */
			@Override
			public final String getName() { 
				return this.name; 
			}
			
			/**
			 * Ritorna l'ordine del pulsante nella griglia.
			 */
			@Override
			public final int getOrder() { 
				return this.order; 
			}
			
			/**
			 * Ritorna il comando attuale.
			 */
			@Override
			public final String getActCommand() { 
				return this.actCommand; 
			}
		}
		/**
		 * Ritorna la lista dei pulsanti di sinistra, in ordine.
		 */
		@Override
		public final List<IFormButton> buttons() {
			// values() follows declaration order, which matches the order fields 1 to 4.
			return Arrays.asList(Buttons.values());
		}
	}
	
	private final IFormButtonGroup<String> wButtons = new WestButtons();
	/**
	 * The list is copied into an ArrayList because Arrays.asList is fixed-size, and remove at line
	 * 670 would then throw UnsupportedOperationException.
	 */
	private final List<IFormButton> westButtons = new ArrayList<IFormButton>(this.wButtons.buttons());
	
	/**
	 * Ritorna l'header della tabella in funzione del registro.
	 * 
	 * @return l'array di stringhe con l'header per la specifica tabella
	 */
	private final String[] getTableHeader() {
		String[] header;
		
		switch(this.typeOfRegistry) {
		case EMPLOYEES:
			header = new String[] { "Username", "Cognome", "Nome", "Indirizzo", "Citta'", "Provincia", "Telefono", "Codice fiscale", "Email" };
			break;
		case CLIENTS:
			header = new String[] { "Codice", "Cognome", "Nome", "Indirizzo", "Citta'", "Provincia", "Telefono", "Codice fiscale", "P.Iva", "Email", "Nr. veicoli" };
			break;
		case VENDORS:
			header = new String[] { "Codice", "Cognome", "Nome", "Citta'", "Provincia", "Telefono", "P.Iva", "Email" };
			break;
		case SPARES:
			header = new String[] { "Logo", "Codice", "Marca", "Modello", "Quantita'", "Prezzo" , "Q.ta min", "Q.ta max", "Stato" };
			break;
		case VEHICLES:
			header = new String[] { "Targa", "Telaio", "Km", "Codice cliente", "Telefono", "Marca", "Modello" };
			break;
		case BRAND_MODEL:
			header = new String[] { "Logo", "Marca", "Modello" };
			break;
		default:
			// An unknown registry yields a table with no columns.
			header = new String[0];
		}
		
		return header;
	}
	
	public RegistryPanel(ERegistry type) {
		this.typeOfRegistry = type;
		this.rPanel = super.getMainPanel();
		this.centerPanel = new JPanel();
		this.westPanel = new JPanel();		
	}
	
	/**
	 * Cancella le voci della tabella.
	 * 
	 */
	@Override
	public void clearTable() {
		((DefaultTableModel)this.table.getModel()).getDataVector().clear();
		((DefaultTableModel)this.table.getModel()).fireTableDataChanged(); // notifies the JTable that the model has changed
	}
	
	/**
	 * Aggiunge una riga alla tabella.
	 * 
	 */
	@Override
	public void newRow(Object[] obj) {
		((DefaultTableModel)this.table.getModel()).addRow(obj);
	}
	
	/**
	 * Disegna the nuovi componenti del pannello.
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Every repaint fires a full data-changed event on the table model.
		refreshTable();
	}
	
	/**
	 * {@inheritDoc} 
	 */
	@Override
	public void attachObserver(IRegistryObserver observer) {
		this.observer = observer;
	}
	
	/**
	 * Costruisce il contenuto del pannello.
	 */
	private void buildRegistryPanel() {
		// Costruire prima il pannello centrale
		setCenterPanel();
		// poi il pannello di sinistra
		setWestPanel();
		
		super.setWestPanel(westPanel);
		super.setCenterPanel(centerPanel);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public JPanel getRegistryPanel() {
		// Each call rebuilds both side panels and creates a new table. Until the first call, table
		// is null, so clearTable, newRow, deleteRow and refreshTable cannot be used.
		buildRegistryPanel();
		return super.getMainPanel();
	}

	/**
	 * Crea il pannello sinistro (con i pulsanti) del pannello.
	 */
	private void setWestPanel() {		
		super.addButtonsToPanel(this.westPanel, this.westButtons, 30, 5, 70, 10, COMPONENT_WIDTH, COMPONENT_HEIGHT, this);
	}
	
	/**
	 * Crea il pannello centrale del pannello: la tabella con il layout richiesto.
	 */
	private void setCenterPanel() {				
		this.centerPanel.setLayout(new BorderLayout());
		this.centerPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		
		Object[][] tableData = new Object[0][];
		// The header, and with it the column count, depends on the registry type fixed at
		// construction.
		this.table = new JTable(new DefaultTableModel(tableData, getTableHeader()) {
			private static final long serialVersionUID = 1L;

			// disabilita la modifica dei dati di ogni cella
	        @Override
	        public boolean isCellEditable(int row, int column) {
	            return false;                
	        }
	    });
		
		this.table.getTableHeader().setReorderingAllowed(false);
		this.table.getTableHeader().setResizingAllowed(true);
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		this.table.setFillsViewportHeight(true);
		this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// Rendering dei dati in ogni cella: centrato.
		JLabel label = (JLabel) this.table.getDefaultRenderer(Object.class);
		label.setHorizontalAlignment(SwingConstants.CENTER);
        
		// Tabella contenuta nella lista scorrevole: verticale si', orizzontale no
		this.scrollPane = new JScrollPane(this.table);
		this.scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		this.scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        
		// Aggiunta tabella a pannello centrale 
        this.centerPanel.add(this.scrollPane); 
         
        // Caso ricambi o marche/modelli
        if (this.typeOfRegistry.equals(ERegistry.BRAND_MODEL) || this.typeOfRegistry.equals(ERegistry.SPARES)) {        	
        	// Column 0 is "Logo" in both headers. The 110-pixel row height and column width give
        	// the image room to render.
        	this.table.getColumnModel().getColumn(0).setCellRenderer(new ImageRenderer());
            // rende piu' "alta" la cella, per caricare l'immagine properly
            this.table.setRowHeight(BrandModel.ICON_HEIGHT);
            // rende larga la prima colonna, per caricare l'immagine properly
            this.table.getColumnModel().getColumn(0).setPreferredWidth(110); 
            
            // i registri ricambi e marche/modelli non hanno il tasto "nuovo"
            this.westButtons.remove(WestButtons.Buttons.NEW);
        } else {
        	// Creazione del nuovo JMenu Item
        	final JPopupMenu popupMenu = new JPopupMenu();
        	JMenuItem deleteItem = new JMenuItem("Elimina");
        	deleteItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {	
					JOptionPane.showMessageDialog(null, "L'oggetto e' stato eliminato"); 
				}
        	});
        	popupMenu.add(deleteItem);
        	
        	// Impostazione del popupmenu sulla tabella
        	this.table.setComponentPopupMenu(popupMenu); 
        	
          	// Aggiunta di un listener per il clic destro sulla riga
        	this.table.addMouseListener(new MouseAdapter() {
        		// The event that is the popup trigger opens the menu and is consumed before it
        		// reaches this listener (the press on X11, the release on Windows), so the other
        		// one of the two asks and deletes, once per click.
        		@Override
        		public void mouseReleased(MouseEvent e) {
        			mousePressed(e);
        		}

        		@Override
        		public void mousePressed(MouseEvent e) {
        			if (SwingUtilities.isRightMouseButton(e) && !e.isPopupTrigger()) {  
        				final Point p = e.getPoint();
        				// rowAtPoint returns -1 for a click below the last row, which leads to the
        				// message in the else branch.
        				if (Optional.ofNullable(p).isPresent() && RegistryPanel.this.table.rowAtPoint(p) >= 0) {  
        					int rowNumber = RegistryPanel.this.table.rowAtPoint(p); 
        					TableModel tableModel = RegistryPanel.this.table.getModel();
        					// Column 0 is sent as the delete key. That is Username for employees,
        					// Codice for clients and vendors, and Targa for vehicles.
        					Object code = tableModel.getValueAt(rowNumber, 0);
        					
        					int confirmResult = JOptionPane.showConfirmDialog(
          						 null, 
          						 "Conferma eliminazione", 
          						 "Attenzione", 
          						 JOptionPane.YES_NO_OPTION, 
          						 JOptionPane.QUESTION_MESSAGE);
        					
        					// YES_OPTION and OK_OPTION share the same value, so this check matches
        					// a "yes" answer.
        					if (confirmResult == JOptionPane.OK_OPTION) {
        						try {
        							RegistryPanel.this.observer.delete(RegistryPanel.this.typeOfRegistry, code);
        							// The row is removed only after the observer deletes without
        							// throwing; on NoSuchElementException it stays. The view row
        							// index is used directly as the model index, which holds
        							// because no sorter is installed.
        							deleteRow(rowNumber);					
        						} catch (NoSuchElementException ex) {
        							JOptionPane.showMessageDialog(null, ex.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
        						}
        					}		
        				} else {
        					JOptionPane.showMessageDialog(null, "Impossibile eliminare, cliccare con il tasto destro sulla riga desiderata");
        				}  
        			}  
        		}
        	});
        }	  
        
        // Infine, popola la tabella contattando l'observer
	    this.observer.populateTable(this.typeOfRegistry);
	}
	
	/**
	 * {@inheritDoc} 
	 */
	@Override
	public void actionPerformed(ActionEvent e) {		
		String strCommand = e.getActionCommand();		  
		  
		if (WestButtons.Buttons.HOME.getActCommand().equals(strCommand)) {
			this.observer.returnHome();
		} else if (WestButtons.Buttons.NEW.getActCommand().equals(strCommand)) {
			this.observer.newEntry(this.typeOfRegistry);
		} else if (WestButtons.Buttons.LOGOUT.getActCommand().equals(strCommand)) {
			this.observer.logout();
		} else if (WestButtons.Buttons.EXIT.getActCommand().equals(strCommand)) {
			// FileNotFoundException is a subclass of IOException, so this catch also handles it.
			try {
				this.observer.closeApp();
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(this, ex.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
			}		
		}		
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void deleteRow(int rowNumber) {		
		// On an empty table this only resets the row count. Otherwise removeRow throws for an
		// index outside the current rows.
		if(this.table.getModel().getRowCount() == 0) {
			((DefaultTableModel)this.table.getModel()).setRowCount(0);
		} else {
			((DefaultTableModel)this.table.getModel()).removeRow(rowNumber);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void refreshTable() {
		((DefaultTableModel)this.table.getModel()).fireTableDataChanged();
	}
	
	/**
	 * Interfaccia Observer, che implementa i metodi per la gestione corretta dei registri. 
	 * Include gestione del popolamento delle tabelle e pulsanti.
	 * 
	 */
	public interface IRegistryObserver {
		/**
		 * Ritorna alla home.
		 */
		void returnHome();
		/**
		 * Popola la tabella con la lista di oggetti richiesta.
		 * 
		 * @param type
		 * 			il tipo di registro attuale
		 */
		void populateTable(ERegistry type);
		/**
		 * Visualizza la pagina per popolare un nuovo elemento.
		 * 
		 * @param type
		 * 			il tipo di registro attuale
		 */
		void newEntry(ERegistry type);
		/**
		 * Ritorna al login.
		 */
		void logout();
		/**
		 * Chiude l'applicazione.
		 * 
		 * @throws FileNotFoundException
		 * @throws IOException 
		 */
		void closeApp() throws FileNotFoundException, IOException;
		/**
		 * Cancella l'entry di uno qualsiasi dei registri, data la chiave primaria di ogni tipo di registro.
		 * 
		 * @param type
		 * 			il tipo di registro attuale
		 * @param code
		 * 			la chiave primaria da cancellare
		 * @throws NoSuchElementException
		 */
		void delete(ERegistry type, Object code) throws NoSuchElementException;
	}
}
