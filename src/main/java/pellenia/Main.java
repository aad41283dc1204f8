/*
 * Starts the application by filling one shared model with brand/model and spare-part data, then
 * building the window and controller on the Swing event thread and handing control to the login
 * view. Loading runs on the launching thread before the UI task is queued, so the controller
 * receives a model that is already populated, unless loading stopped early.
 */
package pellenia;

import java.io.IOException;
import java.net.URISyntaxException;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import pellenia.core.exception.IncompleteFillingException;
import pellenia.core.exception.WrongQuantitiesException;
import pellenia.core.model.GeneralModel;
import pellenia.core.model.interfaces.IGeneralModel;
import pellenia.core.service.DataInitialization;
import pellenia.ui.controller.MainController;
import pellenia.ui.view.TemplateFrame;

public final class Main {

    
    public static final String VERSION = "1.0";
    public static final String TITLE   = "PelleNia";
    public static final String AUTHOR  = "Mario Bianchi";
    public static final String OWNER   = "Demo Version Under GPLv3";

    
    /**
     * Logo icons are loaded from the classpath once, when the class is first initialized, and are
     * shared; BrandModel falls back to the not-available one.
     */
    public static final ImageIcon LOGO_ROUNDED       = new ImageIcon(Main.class.getResource("/applogos/officine_1.png"));
    public static final ImageIcon LOGO_SQUARED       = new ImageIcon(Main.class.getResource("/applogos/officine_2.png"));
    public static final ImageIcon LOGO_NOT_AVAILABLE = new ImageIcon(Main.class.getResource("/applogos/na.png"));

    
    @SuppressWarnings("unused")
    private Main() {
        super();

    }

    
    public static void main(final String[] args) {

        IGeneralModel initModel = new GeneralModel();
        
        try {
            DataInitialization.initBrandModel(initModel);
            DataInitialization.initSpareParts(initModel);

            
        } catch (IOException | WrongQuantitiesException | URISyntaxException | NumberFormatException | IncompleteFillingException exc) {
            // A loading failure is only printed. Startup continues with whatever data was loaded
            // before the failure.
            System.out.println(exc.getMessage());
        }

        
        
        // Frame and controller are created on the event dispatch thread, as Swing requires, and
        // this task captures the model built above.
        SwingUtilities.invokeLater(new Runnable () {
            @Override
            public void run () {
                
                TemplateFrame initView = new TemplateFrame();                
                MainController initController = new MainController(initModel, initView);

                initView.setLocationRelativeTo(null);
                // The frame is centered but kept hidden; what appears first is left to the
                // controller's viewLogin.
                initView.setVisible(false);
                initController.viewLogin();

            }
        });

    }

}
