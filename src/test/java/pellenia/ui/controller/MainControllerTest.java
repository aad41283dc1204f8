/*
 * Tests the start of the program, login by role, saving and loading a session file, the help
 * dialog, and the exit confirmation. Most steps click the frame built by GuiTestSupport, and
 * option panes are answered with the answer field. loginControl is also called directly to check
 * the exceptions it throws.
 */
package pellenia.ui.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.NoSuchElementException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pellenia.Main;
import pellenia.core.exception.InvalidUserException;
import pellenia.core.model.BuilderPerson;
import pellenia.core.model.BuilderUser;
import pellenia.core.model.GeneralModel;
import pellenia.core.model.enums.ERole;
import pellenia.ui.view.LoginPanel;
import pellenia.ui.view.TemplateFrame;

class MainControllerTest extends GuiTestSupport {

	/**
	 * The mechanic has no telephone number; the tests log in with its username and 8-character
	 * password.
	 */
	private BuilderUser mechanic() throws Exception {
		return new BuilderUser(new BuilderPerson().setSurname("Verdi").setName("Anna").setAddress("Via Emilia 3")
				.setCity("Parma").setDistrict("PR").setSSN("VRDNNA85C41G337K")).setUsername("anna")
				.setPassword("meccanic".toCharArray()).setRole(ERole.MECHANIC).build();
	}

	@Test
	void startShowsTheLoginFrameWithTheDataLoaded() throws Exception {
		Main.main(new String[0]);
		// An empty task run with invokeAndWait returns only after the events queued before it, so
		// the frame opened by Main is showing by then.
		SwingUtilities.invokeAndWait(() -> { });
		final TemplateFrame started = (TemplateFrame) Arrays.stream(Frame.getFrames())
				.filter(f -> f instanceof TemplateFrame && f != this.frame && f.isShowing()).findFirst().get();
		assertEquals(TemplateFrame.WINDOW_WIDTH, started.getWidth());
		assertInstanceOf(LoginPanel.class, started.getCentralPanel());
		// These data checks use the support's own model, filled by the same initializers.
		assertTrue(this.model.getAllBrandModel().containsKey("Fiat"));
		assertEquals(12, this.model.getSpareParts().size());
	}

	@Test
	void loginLeadsEachRoleToItsHome() throws Exception {
		this.login(GeneralModel.ADMIN_USERNAME, GeneralModel.ADMIN_PASSWORD);
		this.click("Dipendenti");
		this.click("Logout");
		assertInstanceOf(LoginPanel.class, this.frame.getCentralPanel());

		this.model.addEmployee(this.mechanic());
		this.login("anna", "meccanic");
		this.click("Preventivi");
		// The mechanic's quote table has 9 columns.
		assertEquals(9, this.table().getColumnCount());
	}

	@Test
	void loginRefusesUnknownUsersAndWrongPasswords() {
		// An unknown username throws NoSuchElementException, while a known one with a wrong
		// password throws InvalidUserException, and the login panel stays.
		assertThrows(NoSuchElementException.class, () -> this.controller.loginControl("nessuno", "admin123".toCharArray()));
		assertThrows(InvalidUserException.class, () -> this.controller.loginControl("admin", "sbagliata".toCharArray()));
		assertInstanceOf(LoginPanel.class, this.frame.getCentralPanel());
	}

	@Test
	void fileSaveAndLoadReplaceTheModel(@TempDir final Path dir) throws Exception {
		final String file = dir.resolve("sessione.mms").toString();
		this.model.addEmployee(this.mechanic());
		// A second controller on an empty model does not know the mechanic until it loads the
		// stored file. It then returns to the login panel and accepts the login.
		this.controller.storeData(file);

		final TemplateFrame otherFrame = new TemplateFrame();
		final MainController other = new MainController(new GeneralModel(), otherFrame);
		assertThrows(NoSuchElementException.class, () -> other.loginControl("anna", "meccanic".toCharArray()));
		other.loadData(file);
		assertInstanceOf(LoginPanel.class, otherFrame.getCentralPanel());
		other.loginControl("anna", "meccanic".toCharArray());
		click(otherFrame, "Schede lavorazione");

		// A file holding plain text instead of a session makes loadData throw IOException.
		Files.writeString(dir.resolve("testo.mms"), "non una sessione");
		assertThrows(IOException.class, () -> other.loadData(new File(dir.toFile(), "testo.mms").getPath()));
	}

	@Test
	void helpShowsTheAboutDialog() throws Exception {
		this.login(GeneralModel.ADMIN_USERNAME, GeneralModel.ADMIN_PASSWORD);
		this.click("Guida");
		assertTrue(this.nextMessage().contains("Licenza software"));
	}

	@Test
	void exitAsksTheSameConfirmationAsClosingTheWindow() throws Exception {
		// A closed dialog, then a "No", each leave the frame showing. DO_NOTHING_ON_CLOSE means
		// the frame does not close on its own when closing is requested.
		this.answer = JOptionPane.CLOSED_OPTION;
		this.login(GeneralModel.ADMIN_USERNAME, GeneralModel.ADMIN_PASSWORD);
		this.click("Fine / Esci");
		assertEquals("Sei sicuro di voler uscire?", this.nextMessage());
		assertTrue(this.frame.isShowing());
		this.answer = JOptionPane.NO_OPTION;
		this.click("Fine / Esci");
		assertEquals("Sei sicuro di voler uscire?", this.nextMessage());
		assertEquals(JFrame.DO_NOTHING_ON_CLOSE, this.frame.getDefaultCloseOperation());
		assertTrue(this.frame.isShowing());
	}

}
