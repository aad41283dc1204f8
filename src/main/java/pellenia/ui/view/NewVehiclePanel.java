/*
 * Builds a Swing form for registering a vehicle: three validated text fields plus combo boxes for
 * the owning client, the brand and the model. Clients, brands and models come from the general
 * model. Each brand choice refills the model combo. On save, the text values are checked against
 * their predicates. The client and the brand model are then looked up again from codes parsed out
 * of the combo entries, and a Vehicle is built and handed to the observer. getNewVehiclePanel must
 * run before the save button can act, and attachObserver must be called before save is clicked.
 */
package pellenia.ui.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pellenia.core.exception.AlreadyExistException;
import pellenia.core.exception.IncompleteFillingException;
import pellenia.core.model.BrandModel;
import pellenia.core.model.Client;
import pellenia.core.model.Vehicle;
import pellenia.core.model.interfaces.IGeneralModel;
import pellenia.ui.view.interfaces.IFormField;
import pellenia.ui.view.interfaces.IFormFieldGroup;
import pellenia.ui.view.interfaces.INewVehiclePanel;

/**
 * The component that holds the form is the separate panel field returned by getNewVehiclePanel;
 * this JPanel itself receives no children here.
 */
public class NewVehiclePanel extends JPanel implements INewVehiclePanel, ActionListener { 
	private static final long serialVersionUID = 4724056157581242594L;
	/**
     * Separatore tra codice e descrizione nelle voci delle combo box.
     */
    private static final char SEPARATOR = '-';
    /**
     * Separates surname from name in client combo entries; it is never parsed back.
     */
    private static final char SPACE = ' ';
    /**
     * Source of the clients, the brand list and the per-brand models, and the lookup used again on
     * save.
     */
    private final IGeneralModel currentModel;
    private final JPanel panel;
    private final JButton btnSave;
  
    /**
     * Form. 
     */
    public static class FormNewVehicle implements IFormFieldGroup<String>{
        /**
         * Campi del form.
         */
        private enum Fields implements IFormField {
            /**
             * Accepts any text of 1 to 30 characters; the length argument only sets the text
             * field's column width, so the predicate is what enforces the limit.
             */
            CHASSIS_NUMBER(1, "Numero Telaio", 30, "" , true, x->x.length()>=1 && x.length()<=30) ,
            /**
             * Two letters, three digits, two letters, in either case; "ab123cd" and "AB123CD" both
             * pass, "AB12CD" fails.
             */
            LICENSE_PLATE(2, "Targa", 10, "" , true, x-> x.matches("[a-zA-Z]{2}[0-9]{3}[a-zA-Z]{2}")) , 
            /**
             * At most seven digits, so the largest value is 9999999, which fits in an int; the
             * parseInt on save cannot overflow for input that passed this check.
             */
            KILOMETERS(3, "Kilometri", 8, "", true , x-> x.matches("[0-9]{1,7}"));
            
            // Attributi.
            private String name;
            private int length;
            private int order;
            private String defaultValue;
            private boolean editable;
            private Predicate<String> predicate;
            
          
          /**
           * Costruttore del campo di un form.
           * @param order Ordine di comparsa.
           * @param name Nome a video del campo.
           * @param length Lunghezza massima del campo.
           * @param defaultValue Valore di default.
           * @param editable Editabile.
           * @param predicate Predicato per controllare la correttezza dell'input.
           */
           private Fields(final int order, 
                          final String name,
                          final int length,
                          final String defaultValue,
                          final boolean editable,
                          final Predicate<String> predicate){
                          this.order = order;
                          this.name=name;
                          this.length=length;
                          this.defaultValue=defaultValue;
                          this.editable=editable;
                          this.predicate = predicate;
           }
          
           @Override
           public final String getName() {
             return this.name;
           }
          
           @Override
           public final int getLength() {
             return this.length;
           }
          
           @Override
           public final int getOrder() {
             return this.order;
           }
          
           @Override
           public final String getDefaultValue() {
             return this.defaultValue;
           }
           @Override
           public final boolean isEditable() {
             return this.editable;
           }
            
           @Override
           public final Predicate<String> getPredicate(){
        	   return this.predicate;
           }
          
        } // fine Fields
        
        /**
         * The list follows the enum's declaration order, not the order attribute, and is
         * fixed-size because it wraps the values() array.
         */
        public final List<IFormField> fields() {
           return Arrays.asList(Fields.values()); 
        }
        
     } // fine form.
    
    
    /**
     * Dimensione standard di un pannello di inserimento veicolo.
     */
    public static final int FORM_WIDTH = 700, FORM_HEIGHT = 450;
    
    /**
     * Keyed by the enum constants and filled by getNewVehiclePanel; save reads each field's
     * current text through it.
     */
    private final Map<IFormField, JTextField> map = new HashMap<IFormField, JTextField>();
    private final IFormFieldGroup<String> form =  new FormNewVehicle();
    /**
     * Stays null until attachObserver is called.
     */
    private INewVehicleObserver observer;
    private List<IFormField> formFields;
    /**
     * Created in getNewVehiclePanel; the client and model entries use the form
     * code-SEPARATOR-description.
     */
    private JComboBox<String> jCmbClients , jCmbBrand, jCmbModel;
       
    
    /**
     * @param model Modello corrente.
     */
    public NewVehiclePanel(final IGeneralModel model) {
    	super();
    	this.currentModel = model;
    	this.panel = new JPanel();
        this.panel.setSize(new Dimension(FORM_WIDTH, FORM_HEIGHT));
    	this.btnSave = new JButton("Salva");
    	// actionPerformed compares incoming events against this command, so it and the button's
    	// command must stay identical.
    	this.btnSave.setActionCommand("salva");
    }
    
    
    
    
    @Override
    public void actionPerformed(ActionEvent e) {
       final String strCommand = e.getActionCommand();
       if(strCommand.equals(this.btnSave.getActionCommand())){ // eseguo l'azione di salvataggio del veicolo.
           Map<IFormField, String> mapToPass = this.formFields.stream().collect(
        		   Collectors.toMap(f->f,f->this.map.get(f).getText())
        		   );
           // getSelectedItem returns null on an empty combo, for example when there are no clients
           // or a brand has no models. Such a case goes to the incomplete-data dialog instead of
           // failing while the code is parsed.
           if(mapToPass.entrySet().stream().allMatch(x->x.getKey().getPredicate().test(x.getValue()))  // SE DATI FORM OK
        		   && Optional.ofNullable(this.jCmbBrand.getSelectedItem()).isPresent()
        		   && Optional.ofNullable(this.jCmbClients.getSelectedItem()).isPresent()
        		   && Optional.ofNullable(this.jCmbModel.getSelectedItem()).isPresent()) {
        	   // I dati sono corretti
        	   try {
        		   // The client key is the text before the first SEPARATOR. For an entry such as
        		   // "C7-Rossi Mario", the code passes "C7" to getClient.
        		   final Client tempClient = this.currentModel.getClient(String.valueOf(this.jCmbClients.getSelectedItem())
        				                                                       .substring(0, String.valueOf(this.jCmbClients.getSelectedItem()).indexOf(SEPARATOR)));
	               // The model code is the text before the first '-', converted to an int, so
	               // "42-Panda" gives 42. A non-numeric prefix raises NumberFormatException, which
	               // the catch below handles as an IllegalArgumentException.
	               final BrandModel vehicleData = this.currentModel.getBrandModelDetail(String.valueOf(this.jCmbBrand.getSelectedItem()), Integer.parseInt(String.valueOf(this.jCmbModel.getSelectedItem()).substring(0, String.valueOf(this.jCmbModel.getSelectedItem()).indexOf('-'))));
	               final Vehicle newVehicle = new Vehicle.Builder().setChassisNumber(mapToPass.get(FormNewVehicle.Fields.CHASSIS_NUMBER))
	            		   									   .setLicensePlate(mapToPass.get(FormNewVehicle.Fields.LICENSE_PLATE))
	            		   									   .setOwner(tempClient)
	            		   									   .setKilometers(Integer.parseInt(mapToPass.get(FormNewVehicle.Fields.KILOMETERS)))
	            		   									   .setVehicleData(vehicleData).build();
	               // Only reached after every lookup and the builder have succeeded; any failure
	               // in the chain skips the save and shows its message.
	               this.observer.save(newVehicle);
               } catch(NoSuchElementException | AlreadyExistException | IllegalArgumentException | IncompleteFillingException ex) {
            	  // The form keeps the values that were entered, so the user can correct them and
            	  // press save again.
            	  JOptionPane.showMessageDialog(this.panel, ex.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
               }
          } else { // Errore dei dati 
        	     // I dati sono errati
                 JOptionPane.showMessageDialog(this.panel, "Dati incompleti", "Errore", JOptionPane.ERROR_MESSAGE);
          } 
       }
    }

    

    /**
     * Each form row is two grid cells: a right-aligned label and a left-aligned input, so the
     * zero-row, two-column grid grows one row per field.
     */
    public JPanel getNewVehiclePanel() {
        this.panel.setLayout(new BorderLayout());
        final JPanel subSouth = new JPanel(new FlowLayout()); 
        subSouth.add(this.btnSave);
        this.panel.add(BorderLayout.SOUTH, subSouth);
        final JPanel subCenter = new JPanel(new GridLayout(0,2));
        this.panel.add(BorderLayout.CENTER, subCenter);
     // Form.  
        this.formFields = this.form.fields();
        this.formFields.forEach(f-> {
                subCenter.add(wrapperPanel(new JLabel(f.getName()), FlowLayout.RIGHT));
                this.map.put(f, new JTextField(f.getDefaultValue(), f.getLength()));
                if(!f.isEditable()) {
                  this.map.get(f).setEditable(false);
                }
                subCenter.add(wrapperPanel(this.map.get(f), FlowLayout.LEFT));
             }
           );
        // The client list is read once here; clients added to the model later do not appear until
        // the panel is rebuilt.
        this.jCmbClients = new JComboBox<String>(getClientSurnameNameId());        
        subCenter.add(wrapperPanel(new JLabel("Cliente"), FlowLayout.RIGHT));
        subCenter.add(wrapperPanel(jCmbClients, FlowLayout.LEFT));
        // Brand entries are the keys of the brand-model map, in that key set's iteration order.
        this.jCmbBrand = new JComboBox<String>(getBrands());
        subCenter.add(wrapperPanel(new JLabel("Marca"), FlowLayout.RIGHT));
        subCenter.add(wrapperPanel(jCmbBrand, FlowLayout.LEFT));
        // Filled only by the brand listener below. The brand combo selects its first entry before
        // that listener exists, so that entry is selected again once the listener is added.
        this.jCmbModel = new JComboBox<String>();
        subCenter.add(wrapperPanel(new JLabel("Modello"), FlowLayout.RIGHT));
        subCenter.add(wrapperPanel(jCmbModel, FlowLayout.LEFT));
      // Fine form.
        jCmbBrand.addActionListener(new ActionListener() {
        	 @Override
             public void actionPerformed(final ActionEvent e) {
                 @SuppressWarnings("unchecked")
        		 final JComboBox<String> comboBox = (JComboBox<String>) e.getSource();
                 final Object selected = comboBox.getSelectedItem();
                 final String brandName = String.valueOf(selected);
                 // Clearing first stops models of the previously chosen brand from remaining in
                 // the list.
                 NewVehiclePanel.this.jCmbModel.removeAllItems();
                 for (final String model : getModels(brandName)) {
                	 NewVehiclePanel.this.jCmbModel.addItem(model);
                 }
             }
          });
        // setSelectedIndex(0) throws on an empty combo, so the guard covers a model with no
        // brands. Otherwise it fires the listener and loads the first brand's models.
        if (this.jCmbBrand.getItemCount() > 0) {
            this.jCmbBrand.setSelectedIndex(0);
        }
        // The save button is wired only here, so clicks before the panel is built do nothing.
        this.btnSave.addActionListener(this);
        return this.panel;
    }
    

    /**
     * Crea un pannello, aggiugendo il componente richiesto.
     * @param component Il componente che verrà inglobato all'interno del pannello.
     * @param orientation L'orientamento automaticamente effettuato dal layout del pannello.
     * @return Un pannello contenente i componenti richiesti (qui uno).
     */
    private static JPanel wrapperPanel( final JComponent component, int orientation ){
        // FlowLayout keeps the component at its preferred size inside the grid cell instead of
        // stretching it, aligned according to orientation.
        JPanel panel = new JPanel(new FlowLayout(orientation));
        panel.add(component); 
        return panel;
    }
    
    /**
     * @return An array of clients in a raw form.
     */
    private String[] getClientSurnameNameId() {
    	  final ArrayList<String> clientEssentials = new ArrayList<>();
          // Each entry is key, SEPARATOR, surname, SPACE, name. The key must be the part before
          // the first SEPARATOR, because save parses it back from there.
          for (final Map.Entry<String,Client> client : this.currentModel.getClients().entrySet()) {
        	  final StringBuilder strBldr = new StringBuilder(150);
       	      strBldr.append(client.getKey());
       	      strBldr.append(SEPARATOR);
       	      strBldr.append(client.getValue().getSurname());
       	      strBldr.append(SPACE);
       	      strBldr.append(client.getValue().getName());
       	      clientEssentials.add(strBldr.toString());    	   
          }	  
          return clientEssentials.toArray(new String[clientEssentials.size()]);    	
    }
    
    /**
     * @return An array of brands.
     */
    private String[] getBrands(){
       // Only the brand names are needed; the models for each brand are fetched separately when it
       // is chosen.
       final Set<String> brandEssentials = this.currentModel.getAllBrandModel().keySet();    	
       return brandEssentials.toArray(new String[brandEssentials.size()]);
    }
    
    /**
     * @param brandName a brand name.
     * @return the array of models of the chosen brand.
     */
    private final String[] getModels(final String brandName) {
        final ArrayList<String> modelsEssentials = new ArrayList<>();
        try {
        	// Each entry is model code, SEPARATOR, model name; save reads the code back from
        	// before the first '-'.
        	for (final BrandModel model : this.currentModel.getModelsByBrandName(brandName)) {
        	    final StringBuilder strBldr = new StringBuilder(150);
        	    strBldr.append(model.getModelCode());
        	    strBldr.append(SEPARATOR);
        	    strBldr.append(model.getModelName());
        	    modelsEssentials.add(strBldr.toString());
        	}
        }catch (NoSuchElementException e) {
        	// An unknown brand yields an error dialog and an empty array, which leaves the model
        	// combo empty, so a later save reports incomplete data.
        	JOptionPane.showMessageDialog(this.panel, e.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
        }                
        return modelsEssentials.toArray(new String[modelsEssentials.size()]);
    }
    
    @Override
    public void attachObserver(final INewVehicleObserver newVehicleObserver) {
      // A later call replaces the earlier observer; only one receives save requests.
      this.observer=newVehicleObserver;
    }
	
	
    /**
     * Observer notified when a new vehicle is to be saved.
     */
    public static interface INewVehicleObserver {
	   /**
	    * @param vehicle a vehicle.
	    * @throws AlreadyExistException it happens if a vehicle with a chassis number is already present 
	    *         in the vehicles map in current model.
	    */
	   void save(Vehicle vehicle) throws AlreadyExistException;	
	}
	
	
}
