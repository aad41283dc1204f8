package pellenia.core.service;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer delle celle che contengono un'immagine ({@link javax.swing.ImageIcon}): mostra
 * l'immagine centrata, senza testo.
 *
 */
public class ImageRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 6184729305561873412L;

	/**
	 * Costruttore
	 */
	public ImageRenderer() {
		super();
		this.setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * Mostra l'immagine della cella al posto del testo.
	 * 
	 * @param value
	 *            il contenuto della cella
	 */
	@Override
	protected void setValue(final Object value) {
		// A cell that holds no icon is drawn empty.
		this.setIcon(value instanceof Icon ? (Icon) value : null);
		this.setText("");
	}

}
