package pellenia.ui.view.interfaces;

import javax.swing.JFrame;
import javax.swing.JPanel;

import pellenia.ui.view.TemplateFrame;

public interface ITemplateFrame {
	/**
	 * Collego un osservabile
	 * @param observer
	 * 			osservabile
	 */
	void attachObserver(TemplateFrame.ITemplateFrameObserver observer);
	
	/**
	 * Sostituisco un ContentPanel nel Frame
	 * @param newContentPanel
	 * 			nuovo ContentPanel
	 */
	void setCentralPanel(final JPanel newContentPanel);
	
	/**
	 * Mostro il ContentPanel centrale
	 * @return ContentPanel
	 */
	JPanel getCentralPanel();
	
	/**
	 * Eseguo il Repaint del Frame
	 * @param frame
	 * 			frame da ricaricare
	 */
	default void reloadFrame(final JFrame frame){
		// repaint is only queued. revalidate then lays the frame out again, so a panel swapped in
		// by setCentralPanel actually appears.
		frame.repaint();
		frame.revalidate();
	}
	
}
