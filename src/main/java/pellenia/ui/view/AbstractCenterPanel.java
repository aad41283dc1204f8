package pellenia.ui.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import pellenia.ui.view.interfaces.IFormButton;

/**
 * {@code AbstractCenterPanel} is the base of the panels shown at the centre of the
 * {@link TemplateFrame}.<br>
 * It holds a main panel with a {@link BorderLayout}: laterally on the left the buttons
 * for the navigation, at the centre the content of the panel.
 *
 */
public abstract class AbstractCenterPanel extends JPanel {

	private static final long serialVersionUID = -2315934862607329151L;

	/**
	 * Vertical gap, in pixels, between two buttons
	 */
	private static final int BUTTON_GAP = 5;

	/**
	 * {@code JComponent} main panel, shown in place of this panel
	 */
	private final JPanel mainPanel = new JPanel(new BorderLayout());

	/**
	 * Return the main panel
	 * 
	 * @return the main panel
	 */
	public JPanel getMainPanel() {
		return this.mainPanel;
	}

	/**
	 * Set the {@code West} of the main panel
	 * 
	 * @param panel
	 *            the panel to put in the {@code West}
	 */
	public void setWestPanel(final JPanel panel) {
		this.mainPanel.add(panel, BorderLayout.WEST);
	}

	/**
	 * Set the {@code Center} of the main panel
	 * 
	 * @param panel
	 *            the panel to put in the {@code Center}
	 */
	public void setCenterPanel(final JPanel panel) {
		this.mainPanel.add(panel, BorderLayout.CENTER);
	}

	/**
	 * Fill the {@code panel} with one column of buttons, sorted by
	 * {@link IFormButton#getOrder()}
	 * 
	 * @param panel
	 *            the panel to fill, emptied first
	 * @param buttons
	 *            the buttons to add
	 * @param top
	 *            top inset of the panel
	 * @param left
	 *            left inset of the panel
	 * @param bottom
	 *            bottom inset of the panel
	 * @param right
	 *            right inset of the panel
	 * @param width
	 *            width of each button
	 * @param height
	 *            height of each button
	 * @param listener
	 *            the listener of each button
	 */
	public void addButtonsToPanel(final JPanel panel, final List<IFormButton> buttons, final int top, final int left,
			final int bottom, final int right, final int width, final int height, final ActionListener listener) {
		// Emptied first, so a second call on the same panel does not add the buttons twice.
		panel.removeAll();
		panel.setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
		panel.setLayout(new GridBagLayout());

		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(0, 0, BUTTON_GAP, 0);

		// Sorted on a copy, so the caller's list keeps its own order.
		final List<IFormButton> sorted = new ArrayList<IFormButton>(buttons);
		sorted.sort(Comparator.comparingInt(IFormButton::getOrder));

		for (final IFormButton b : sorted) {
			final JButton button = new JButton(b.getName());
			button.setActionCommand(b.getActCommand());
			button.setPreferredSize(new Dimension(width, height));
			button.addActionListener(listener);
			panel.add(button, gbc);
			gbc.gridy++;
		}
	}

}
