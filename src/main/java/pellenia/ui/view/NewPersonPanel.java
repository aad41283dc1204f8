package pellenia.ui.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pellenia.core.exception.AlreadyExistException;
import pellenia.core.exception.IncompleteFillingException;
import pellenia.core.exception.InvalidUserException;
import pellenia.core.model.BuilderPerson;
import pellenia.core.model.BuilderUser;
import pellenia.core.model.enums.ERole;
import pellenia.ui.view.interfaces.IFormField;
import pellenia.ui.view.interfaces.IFormFieldGroup;
import pellenia.ui.view.interfaces.INewPersonPanel;

/**
 * Form for registering a client, vendor or employee. Components are only built by
 * getNewPersonPanel, and the fields shown depend on the role given to the constructor.
 */
public class NewPersonPanel extends JPanel implements ActionListener, INewPersonPanel {
    private static final long serialVersionUID = 1288387589943484595L;
    private final Map<IFormField, JTextField> map = new HashMap<IFormField, JTextField>();
    private final IFormFieldGroup<String> formPerson = new FormNewPerson();
    private final IFormFieldGroup<String> formUser = new FormNewUser();
    private INewPersonObserver observer;
    private final JPanel panel;
    private List<IFormField> formFields;
    private final JButton btnSave;
        
    /**
     * Dimensione standard di un pannello di inserimento persona.
     */
    public static final int FORM_WIDTH = 700, FORM_HEIGHT = 600;
    
    /**
     * Tipo d'utente.
     */
    private final ERole userType;
    
    
    
    /**
     * @param userType Tipo d'utente da registrare.
     */
    public NewPersonPanel(final ERole userType) {
    	super();
    	this.userType = userType;
        this.panel = new JPanel();
        this.panel.setSize(new Dimension(FORM_WIDTH, FORM_HEIGHT));
        this.btnSave = new JButton("Salva");
        this.btnSave.setActionCommand("save");
    }
    
    /**
     * @return A panel to fill in order to save a new person.
     */
    public JPanel getNewPersonPanel() {
        // Builds the form into the panel and registers the save listener. Call it once per
        // instance: each call adds another set of rows and another listener.
        this.panel.setLayout(new BorderLayout());
        final JPanel subSouth = new JPanel(new FlowLayout()); 
        subSouth.add(this.btnSave);
        this.panel.add(BorderLayout.SOUTH, subSouth);
        // Zero rows means as many rows as needed. Each field takes one row, with the label on the
        // left and the text field on the right.
        final JPanel subCenter = new JPanel(new GridLayout(0,2)); 
        this.panel.add(BorderLayout.CENTER, subCenter);
        // Copied into a growable list because user fields are appended and VAT is removed below.
        // actionPerformed later reads exactly this list.
        this.formFields = new ArrayList<IFormField>(this.formPerson.fields());
        // Employees also get the user fields and lose the VAT field. So in actionPerformed the VAT
        // key is absent and USERNAME and PASSWORD are present only for these roles.
        if (this.userType.equals(ERole.ADMINISTRATION) || this.userType.equals(ERole.MECHANIC)){ /**< ADMINISTRATION o MECHANIC, faccio la registrazione anche dei dati utente */
        	this.formUser.fields().stream().forEach(x->this.formFields.add(x));
            this.formFields.remove(FormNewPerson.Fields.VAT); // Rimuovo la partita IVA dalla lista di campi da compilare..              
            this.formFields.forEach(f-> {
                subCenter.add(wrapperPanel(new JLabel(f.getName()), FlowLayout.RIGHT));
                // The length sets the column width of the text field, not a cap on typed
                // characters. Any limit is enforced only by the field's predicate at save time.
                this.map.put(f, new JTextField(f.getDefaultValue(), f.getLength()));
                if(!f.isEditable()) {
                  this.map.get(f).setEditable(false);
                }
                subCenter.add(wrapperPanel(this.map.get(f), FlowLayout.LEFT));
             }
           );
        }else { /**< Vendor o Client */
            this.formFields.forEach(f-> {
                subCenter.add(wrapperPanel(new JLabel(f.getName()), FlowLayout.RIGHT));
                this.map.put(f, new JTextField(f.getDefaultValue(), f.getLength()));
                if(!f.isEditable()) {
                  this.map.get(f).setEditable(false);
                }
                subCenter.add(wrapperPanel(this.map.get(f), FlowLayout.LEFT));
             }
           );
        }        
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
        JPanel panel = new JPanel(new FlowLayout(orientation));
        panel.add(component); 
        return panel;
      }
    
    
    @Override
    public void actionPerformed(ActionEvent e) {
	  final String strCommand = e.getActionCommand();
      if (this.btnSave.getActionCommand().equals(strCommand)){ // Premuto il bottone di salvataggio.
        // Relies on getNewPersonPanel having run: it fills formFields and the map, and it is also
        // where this listener is attached.
        Map<IFormField, String> mapToPass = this.formFields.stream().collect(
        		Collectors.toMap(f->f,f->this.map.get(f).getText())
        		);
        // Every field's predicate must accept its text. A single failure shows one generic dialog
        // that does not say which field failed.
        if(mapToPass.entrySet().stream().allMatch(x->x.getKey().getPredicate().test(x.getValue()))) {
          // I dati sono corretti
          final BuilderPerson bp = new BuilderPerson().setSurname(mapToPass.get(FormNewPerson.Fields.SURNAME))
                                                .setName(mapToPass.get(FormNewPerson.Fields.NAME))
                                                .setAddress(mapToPass.get(FormNewPerson.Fields.ADDRESS))
                                                .setCity(mapToPass.get(FormNewPerson.Fields.CITY))
                                                .setDistrict(mapToPass.get(FormNewPerson.Fields.DISTRICT))
                                                .setTelephoneNumber(mapToPass.get(FormNewPerson.Fields.TELEPHONE_NUMBER))
                                                .setSSN(mapToPass.get(FormNewPerson.Fields.SSN));
          // An empty email is left unset on the builder. EMAIL must be among the person fields, or
          // get returns null here.
          if(!mapToPass.get(FormNewPerson.Fields.EMAIL).isEmpty()) {
        	  bp.setEmail(mapToPass.get(FormNewPerson.Fields.EMAIL));
          }
          // containsKey is needed because VAT is removed from the employee form.
          if(mapToPass.containsKey(FormNewPerson.Fields.VAT) && !mapToPass.get(FormNewPerson.Fields.VAT).isEmpty()) {
        	  bp.setVAT(mapToPass.get(FormNewPerson.Fields.VAT)); // il campo alla registrazione non esiste.        	  
          }                          
          // Apposita funzione guardando il userType.
          switch (this.userType) {
            case ADMINISTRATION:
            case MECHANIC:
            	try {
               	  // USERNAME and PASSWORD are in the map only because getNewPersonPanel appended
               	  // the user fields for this role.
               	  this.observer.saveEmployee(new BuilderUser(bp).setUsername(mapToPass.get(FormNewUser.Fields.USERNAME))
            		  										    .setPassword(mapToPass.get(FormNewUser.Fields.PASSWORD).toCharArray())
            		  										    .setRole(this.userType)
            		  										    .build()
            											    );
            	} catch (IncompleteFillingException | AlreadyExistException ex) {
            		JOptionPane.showMessageDialog(null, ex.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
            	} catch (IllegalArgumentException ex) {
                  JOptionPane.showMessageDialog(null, new StringBuilder("Dei campi non sono stati correttamente riempiti ").append(ex.getMessage()).toString(), "Errore", JOptionPane.ERROR_MESSAGE);
            	}
                break;
            case CLIENT:
             	try {
                  this.observer.saveClient(bp);
             	} catch (IncompleteFillingException | AlreadyExistException ex) {
               	  JOptionPane.showMessageDialog(null, ex.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
                } catch (IllegalArgumentException ex) {
                  JOptionPane.showMessageDialog(null, new StringBuilder("Dei campi non sono stati correttamente riempiti ").append(ex.getMessage()).toString(), "Errore", JOptionPane.ERROR_MESSAGE);
                }             	
                break;
            case VENDOR:
               	try {
                  this.observer.saveVendor(bp);
               	} catch (NumberFormatException | IncompleteFillingException | AlreadyExistException ex) {
                  JOptionPane.showMessageDialog(null, ex.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
                }  catch (IllegalArgumentException ex) {
                  JOptionPane.showMessageDialog(null, new StringBuilder("Dei campi non sono stati correttamente riempiti ").append(ex.getMessage()).toString(), "Errore", JOptionPane.ERROR_MESSAGE);
                }	
              break;
            default:
              break;
          }
        }else {
          // I dati sono errati
          JOptionPane.showMessageDialog(this.panel, "Attenzione! Dati incompleti, controllare di aver riempito tutti i campi rispettando i domini", 
        		                        "Errore", JOptionPane.ERROR_MESSAGE);
        } 
      }
    }    
    
    @Override
    public void attachObserver(final INewPersonObserver observer) {
      // Must be set before the save button is pressed, since actionPerformed calls the observer
      // without a null check.
      this.observer=observer;
    }
    
	
	
	/**
	 * Interface for a pane that can set a new person (client or vendor, based on which form
	 *  is provided) or set a new user of panel. It uses the default BuilderPerson and BuilderUser 
	 *  classes provided in the model package of the framework.
	 */
	public static interface INewPersonObserver {
		
	  /**
	   * Saves a new person as an client.
	   * @param person A client informations.
	   * @throws AlreadyExistException
	   * @throws IncompleteFillingException
	   */
	  void saveClient(BuilderPerson person) throws AlreadyExistException,IncompleteFillingException;
	
	  /**
	   * Saves a new person as an employee.
	   * @param user Information about person and user.
	   * @throws AlreadyExistException
	   * @throws InvalidUserException
	   * @throws IncompleteFillingException
	   */
	  void saveEmployee(BuilderUser user) throws AlreadyExistException, InvalidUserException, IncompleteFillingException; 
	  
	  /**
	   * Saves a new person as a vendor.
	   * @param vendor Informations about the form filled in.
	   * @throws AlreadyExistException
	   * @throws IncompleteFillingException
	   */
	  void saveVendor(BuilderPerson vendor)throws AlreadyExistException, IncompleteFillingException;
	  
	}
	
	
	
}
