package pellenia.ui.view.interfaces;

/**
 * Rows are addressed by their index. refreshTable redraws the table after changes.
 */
public interface ITable {
	
	/**
	 * Cancellare tutte le righe della tabella
	 */
	void clearTable();
	
	/**
	 * Aggiungere una nuova riga
	 * @param row
	 * 			nuova riga
	 */
	void newRow(final Object[] row);
	
	/**
	 * Eliminare una riga in base all'indice
	 * @param index
	 * 			indice della riga da eliminare
	 */
	void deleteRow(final int index);
	
	/**
	 * Aggiorna la tabella
	 */
	void refreshTable();

}
