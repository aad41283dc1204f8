package pellenia.ui.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import pellenia.Main;
import pellenia.ui.view.interfaces.ITemplateFrame;

/**
 * Frame Principale all'interno del quale si inseriranno panelli e pannelli
 *
 */
public class TemplateFrame extends JFrame implements ITemplateFrame, ActionListener {
	private static final long serialVersionUID = 3994265554048086359L;
	/**
	 * Window size in pixels. Header and footer keep fixed heights, so the centre panel gets the
	 * rest: 650 - 50 - 30 = 570, less the menu bar and window borders.
	 */
	public static final int WINDOW_HEIGHT=650; 
	public static final int WINDOW_WIDTH=880;
	public static final int HEADER_HEIGHT=50;
	public static final int FOOTER_HEIGHT=30;
	/*
	 * Valori indicanti le due azioni possibile su un file
	 */
	private static final int LOAD=0;
	/**
	 * LOAD and SAVE are indexes into optionMenuItems: LOAD holds "Carica", SAVE holds "Salva".
	 */
	private static final int SAVE=1;

	/**
	 * Riferimento al tipo controllore che, per convenzione, è un'inner interface
	 */
	private ITemplateFrameObserver observer;
	/*
	 * I pannelli che compongono la visualizzazione della JFrame
	 */
	private final Terminator terminator;
	private final JPanel pHeader;
	private final JPanel pFooter;
	private JPanel pContent;
	
	private final JLabel lblAuthor = new JLabel("Mario Rossi");
	private final JLabel lblOwner = new JLabel("Demo Version Under GPLv3");
	/**
	 * The logo is scaled to 50x50 so it fits the 50-pixel header height.
	 */
	private final JLabel lblLogo = new JLabel(new ImageIcon(Main.LOGO_SQUARED.getImage().getScaledInstance(HEADER_HEIGHT, HEADER_HEIGHT, java.awt.Image.SCALE_SMOOTH)));
	/*
	 * Gli oggetti di swing usati per la gestione del salvataggio della sessione
	 */
	private final JMenuBar menuBar;
	private final JMenu optionMenu;
	private final JMenuItem[] optionMenuItems;
	private final JFileChooser fileChooser;

	/**
	 * Costruisco un frame e adatto il suo content pane.
	 */
	public TemplateFrame(){
		/*
		 * Informazioni generali della finestra
		 */
		super();
		this.setTitle("PelleNia");
		this.setIconImage(Main.LOGO_ROUNDED.getImage());
		this.setSize(new Dimension(WINDOW_WIDTH, WINDOW_HEIGHT));
		this.setLayout(new BorderLayout());
		/*
		 * Frame di intestazione
		 */
		this.pHeader = new JPanel(new BorderLayout());
		// getWidth() returns the 880 just set by setSize. BorderLayout stretches NORTH and SOUTH
		// across the frame anyway, so only the height matters.
		this.pHeader.setPreferredSize(new Dimension(this.getWidth(),HEADER_HEIGHT));
		this.pHeader.setBackground(Color.WHITE);
		this.pHeader.add(this.lblLogo,BorderLayout.WEST);
		this.pHeader.add(this.lblOwner,BorderLayout.EAST);
		/*
		 * Frame di piè di paginas
		 */
		this.pFooter = new JPanel(new FlowLayout());
		this.pFooter.setBackground(Color.WHITE);
		this.pFooter.setPreferredSize(new Dimension(this.getWidth(),FOOTER_HEIGHT));
		this.pFooter.add(this.lblAuthor);
		/*
		 *  ContentPanel di default
		 */
		this.pContent = new JPanel();
		/*
		 * Informazioni generali dei pannelli
		 */
		this.pHeader.setVisible(true);
		this.pContent.setVisible(true);
		this.pFooter.setVisible(true);
		//Listener che gestisce la conferma di chiusura del frame
		this.terminator = new Terminator("PelleNia", false, this);
		// The listener is built with the presentation off, so this frame shows no welcome dialog.
		// It only asks for confirmation when the frame is closed.
		this.addWindowListener(this.terminator);
		/*
		 * Aggiunta dei componenti al Container del frame
		 */
		this.add(this.pHeader, BorderLayout.NORTH);
		this.add(this.pContent, BorderLayout.CENTER);
		this.add(this.pFooter, BorderLayout.SOUTH);
		/*
		 * Menu per l'export dei dati
		 * Se si aggiungono altre voci che conferiscono un comportamento diverso arricchire actionPerformed
		 */
		this.optionMenu=new JMenu("File");
		// The size 2 matches the LOAD and SAVE indexes. A new item needs its own index and its own
		// branch in actionPerformed.
		this.optionMenuItems=new JMenuItem[2];
		this.optionMenuItems[LOAD]=new JMenuItem("Carica");
		// actionPerformed compares against these command strings to tell load from save.
		this.optionMenuItems[LOAD].setActionCommand("load");
		this.optionMenuItems[SAVE]=new JMenuItem("Salva");
		this.optionMenuItems[SAVE].setActionCommand("save");
		for(int i=0;i<this.optionMenuItems.length; i++){
			this.optionMenuItems[i].addActionListener(this);
			this.optionMenu.add(this.optionMenuItems[i]);
		}
		this.menuBar=new JMenuBar();
		this.menuBar.add(this.optionMenu);
		this.setJMenuBar(this.menuBar);
		/*
		 * Per supportare la persistenza della sessione
		 */
		this.fileChooser=new JFileChooser();
		// The filter only limits what the chooser lists. The selected path is passed on as it is,
		// with no ".mms" added on save.
		final FileNameExtensionFilter filter = new FileNameExtensionFilter(".mms", "mms");
		this.fileChooser.setFileFilter(filter);
	}
	
	/**
	 * Interfaccia per permetterre ai pannelli che fungeranno da ContentPanel, di chiedere dettagli al modello
	 *
	 */
	public static interface ITemplateFrameObserver {
		//Chiusura applicazione
		void closeApp() throws FileNotFoundException, IOException;
		//Logout utente
		void sessionLogout();
		//Salvataggio file
		void storeData(String fileName) throws FileNotFoundException, IOException;
		//Caricamento file
		void loadData(String fileName) throws FileNotFoundException, IOException, ClassNotFoundException;
		//Ritorno al pannello di amministrazione
		void viewAdministrator();
		//Ritorno al pannello del meccanico
		void viewMechanic();
		//Mostro informazioni sul software
		static void aboutAuthor(){
			final StringBuilder msg=new StringBuilder(255);
			msg.append("Software distribuito secondo i termini di licenza indicati in http://pellenia.example/source");
			msg.append(System.getProperty("line.separator"));
			msg.append("Licenza software intestata a : ");
			msg.append("Mario Rossi");
			msg.append(System.getProperty("line.separator"));
			msg.append("Per ulteriori informazioni info@pellenia.example");
			msg.append(System.getProperty("line.separator"));
			msg.append("Codice sorgente http://pellenia.example/source");
			//Costruisco un dialog originale
			final Image scaled=Main.LOGO_ROUNDED.getImage().getScaledInstance(50, 50, java.awt.Image.SCALE_SMOOTH);
			// The options array is empty, so the pane has no buttons. The dialog closes only from
			// its window frame.
			final JOptionPane msgDialogPane=new JOptionPane(msg.toString(), JOptionPane.PLAIN_MESSAGE,JOptionPane.PLAIN_MESSAGE, new ImageIcon(scaled), new Object[]{}, null);
			final JDialog msgDialog=new JDialog();
			msgDialog.setContentPane(msgDialogPane);
			msgDialog.setSize(new Dimension(400,250));
			// Passing null centres the dialog on the screen.
			msgDialog.setLocationRelativeTo(null);
			msgDialog.setVisible(true);
		}
		//Ritorno al pannello di login
		void viewLogin();
		//Imposto l'utente della sessione
		void setSessionUser(final String userData);
		//Display Help
		void viewHelp();
	}
	
	@Override
	public void attachObserver(final ITemplateFrameObserver observer){
		// This must be called before any File menu action, because actionPerformed calls the
		// observer without checking it.
		this.observer=observer;
	}

	@Override
	public void setCentralPanel(final JPanel panel){
		// The old panel is removed so only one component sits in CENTER. Nothing is revalidated
		// here; call reloadFrame to show the new panel.
		this.remove(this.pContent);
		this.pContent=panel;
		this.add(this.pContent, BorderLayout.CENTER);
	}
	
	@Override
	public JPanel getCentralPanel(){
		return pContent;
	}

	
	@Override
	public void actionPerformed(final ActionEvent ev) {
		final String strCommand=ev.getActionCommand();
		// Each branch compares against the item's own command, so renaming a command string needs
		// no change here.
		if(strCommand.equals(this.optionMenuItems[SAVE].getActionCommand())){
			if(this.fileChooser.showSaveDialog(this)== JFileChooser.APPROVE_OPTION){
				try {
					// The path is used as selected. On IOException the user only sees an error
					// dialog.
					this.observer.storeData(this.fileChooser.getSelectedFile().getPath());
					JOptionPane.showMessageDialog(this, new StringBuilder("Salvato in ").append(this.fileChooser.getSelectedFile().getPath()).toString(),
							"Salvataggio riuscito", JOptionPane.INFORMATION_MESSAGE);
				} catch (final IOException e) {
					JOptionPane.showMessageDialog(this, "Salvataggio non riuscito", "Errore", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		else if(strCommand.equals(this.optionMenuItems[LOAD].getActionCommand())){
			// Load and save share one chooser, so each dialog opens in the folder last used by
			// either.
			if(this.fileChooser.showOpenDialog(this)== JFileChooser.APPROVE_OPTION){
				try {
					this.observer.loadData(this.fileChooser.getSelectedFile().getPath());
					JOptionPane.showMessageDialog(this, "Caricamento avvenuto con successo", "Caricamento riuscito", JOptionPane.INFORMATION_MESSAGE);
				} catch (ClassNotFoundException | IOException e) {
					// A ClassNotFoundException thrown by loadData is reported the same way as an
					// I/O failure.
					JOptionPane.showMessageDialog(this, "Caricamento non riuscito", "Errore", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}
	
}
