package pellenia.ui.view;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import pellenia.Main;

/**
 * Flashscreen iniziale e controlli sulla chiusura
 *
 */
public class Terminator implements WindowListener{
	/**
	 * Frame alla quale sono collegati gli eventi
	 */
	private final JFrame frame;
	/**
	 * Titolo dei dialoghi mostrati
	 */
	private final String title;
	/**Indica se mostrare il messaggio di benvenuto*/
	private final boolean showPresentation;

	/**
	 * Mi inserisco in un qualsiasi frame che voglio e ne controllo il comportamento a run time
	 */
	public Terminator(final String title, final boolean showPresentation, final JFrame currentFrame){
		// The frame given here gets its close requests confirmed and is the parent of the
		// confirmation dialog.
		super();
		this.title=title;
		this.showPresentation=showPresentation;
		this.frame=currentFrame;
	}

	@Override
	public void windowActivated(final WindowEvent e) {}

	@Override
	public void windowClosed(final WindowEvent e) {}

	@Override
	public void windowClosing(final WindowEvent e) {
		// Listeners run before the frame applies its default close operation, so the value set
		// below decides this same close request. Dismissing the dialog without a choice returns
		// CLOSED_OPTION and keeps the frame open, as "No" does.
		final int scelta=JOptionPane.showConfirmDialog(this.frame,
				"Sei sicuro di voler uscire?", 
				this.title,
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		if(scelta==JOptionPane.YES_OPTION){
			this.frame.dispose();//rilascio le risorse collegate al frame
			//ma il JFrame funziona ancora per via del comportamento di default, fisso
			this.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		}else{
			// With DO_NOTHING_ON_CLOSE the frame stays open after "No" or a dismissal.
			this.frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		}
	}
	
	/*
	 * Generazione pannello di caricamento se possibile
	 * Si invoca quando il frame viene aperto
	 */
	@Override
	public void windowOpened(final WindowEvent e) {
		if(this.showPresentation){
			final StringBuilder msg=new StringBuilder(255);
			msg.append("Benvenuto in ");
			msg.append("PelleNia");
			msg.append(" - ");
			msg.append("1.0");
			msg.append(System.getProperty("line.separator"));
			msg.append("Licenza a nome di : ");
			msg.append("Demo Version Under GPLv3");
			msg.append(System.getProperty("line.separator"));
			msg.append("Info : ");
			msg.append("Mario Rossi");
			//Costruisco un dialog originale
			final Image scaled=Main.LOGO_ROUNDED.getImage().getScaledInstance(50, 50, java.awt.Image.SCALE_SMOOTH);
			final JOptionPane msgDialogPane=new JOptionPane(msg.toString(), JOptionPane.PLAIN_MESSAGE,JOptionPane.PLAIN_MESSAGE, new ImageIcon(scaled), new Object[]{}, null);
			final JDialog msgDialog=new JDialog();
			msgDialog.setContentPane(msgDialogPane);
			msgDialog.setSize(new Dimension(400,250));
			msgDialog.setResizable(false);
			msgDialog.setLocationRelativeTo(null);
			// The dialog has no buttons and ignores its close control, so only the timer removes
			// it.
			msgDialog.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			//In copertina mostro il nome del software e il proprietario di licenza
			final Timer timer=new Timer(4000, new AbstractAction(){
				private static final long serialVersionUID = 6384711156788391845L;
				@Override
				public void actionPerformed(final ActionEvent ae){
					msgDialog.dispose();
				}
			});
			timer.setRepeats(false);//non ripeto
			timer.start();//conto i 4 secondi
			// The timer is started before the dialog is shown, so the 4 seconds count from just
			// before it appears.
			msgDialog.setVisible(true);
		}
	}

	@Override
	public void windowDeactivated(final WindowEvent e) {}

	@Override
	public void windowDeiconified(final WindowEvent e) {}

	@Override
	public void windowIconified(final WindowEvent e) {}
}
