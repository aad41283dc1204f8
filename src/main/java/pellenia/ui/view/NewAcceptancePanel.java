package pellenia.ui.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import pellenia.core.exception.AlreadyExistException;
import pellenia.core.exception.IncompleteFillingException;
import pellenia.core.model.Acceptance;
import pellenia.core.model.Client;
import pellenia.core.model.Vehicle;
import pellenia.core.model.enums.EStatus;
import pellenia.core.model.interfaces.IGeneralModel;
import pellenia.core.service.DateFormatter;
import pellenia.ui.view.interfaces.IFormField;
import pellenia.ui.view.interfaces.IFormFieldGroup;
import pellenia.ui.view.interfaces.INewAcceptancePanel;

/**
 * {@code NewAcceptancePanel} genera un {@link JPanel} nel quale viene mostrato il dettaglio dei dati relativi alla
 * singola attivit&agrave; da inserire.<br>
 *
 */
public class NewAcceptancePanel extends JPanel implements INewAcceptancePanel, ActionListener {

     private static final long serialVersionUID = -5262513850749861580L;

     // Costanti Strings
     private static final char SEPARATOR = '-';
     private static final char SPACE = ' ';
     private final IGeneralModel currentModel;
     private final String opName;
     private final JPanel panel;
     private final JButton btnSave;

     /* Field Factory */
     public static class FormNewAcceptance implements IFormFieldGroup<String> {

          /**
           * Enum per l'elenco dei campi da inserire nel form
           *
           */
          private enum Fields implements IFormField {

               /**
                * Only the length is checked, from 1 to 20 characters. Letters pass here and are
                * rejected later by Integer.parseInt. A 20-digit number also passes but exceeds the
                * int maximum of 2147483647.
                */
               ACCEPTANCE_NUMBER(1, "Numero intervento", 20, "", true, x -> x.length() >= 1 && x.length() <= 20),
               /**
                * The default date is computed once, when the enum is initialised, and stays the
                * same for the rest of the run. The field is read-only and is only checked against
                * the two-digits, dash, two-digits, dash, four-digits pattern. The saved acceptance
                * takes the time of saving instead.
                */
               ACCEPTANCE_DATE(2, "Data accettazione", 10, DateFormatter.formatData(new Date()), false, x -> x.matches("\\d{2}-\\d{2}-\\d{4}"));

               // Campi propri della ENUM
               private String name;
               private int length;
               private int order;
               private String defaultValue;
               private boolean editable;
               private Predicate<String> predicate;

               /**
                * Costruttore
                * 
                * @param order
                *           = posizionamento nella lista dei campi del form
                * @param name
                *           = nome del campo del form
                * @param length
                *           = dimensione del campo di testo
                * @param defaultValue
                *           = valore di default
                * @param editable
                *           = valore editabile o no
                * @param predicate
                *           = test di validit&agrave; formale
                */
               Fields(int order, String name, int length, String defaultValue, boolean editable, Predicate<String> predicate) {
                    this.order = order;
                    this.name = name;
                    this.length = length;
                    this.defaultValue = defaultValue;
                    this.editable = editable;
                    this.predicate = predicate;
               }

               /**
                * Restituisce il nome del campo
                * 
                * @return name
                */
               @Override
               public final String getName() {
                    return this.name;
               }

               /**
                * Restituisce la lunghezza del campo
                * 
                * @return {@link FormNewAcceptance.Fields#length}
                */
               @Override
               public final int getLength() {
                    return this.length;
               }

               /**
                * Restituisce la posizione del campo nel form
                * 
                * @return {@link FormNewAcceptance.Fields#order}
                */
               @Override
               public final int getOrder() {
                    return this.order;
               }

               /**
                * Restituisce il valore di default del campo
                * 
                * @return {@link FormNewAcceptance.Fields#defaultValue}
                */
               @Override
               public final String getDefaultValue() {
                    return this.defaultValue;
               }

               /**
                * Restituisce il valore {@code boolean} della editabilit&agrave; del campo
                * 
                * @return {@link FormNewAcceptance.Fields#editable}
                */
               @Override
               public final boolean isEditable() {
                    return this.editable;
               }

               /**
                * Restituisce il predicato condizionale per il test di validit&agrave; formale
                * 
                * @return {@link FormNewAcceptance.Fields#predicate}
                */
               @Override
               public final Predicate<String> getPredicate() {
                    return this.predicate;
               }
          }

          /**
           * {@inheritDoc}
           * 
           * @return i dati relativi al form
           */
          @Override
          public final List<IFormField> fields() {
               return Arrays.asList(Fields.values());
          }

     }

     // Osservatore centrale
     public interface INewAcceptanceObserver {

          /**
           * Contatta il {@code controller} per salvare l'inserimento della scheda
           * 
           * @param opName
           * @param date
           * @param acceptance
           * @return {@code true} se la scheda viene salvata, altrimenti {@code false}
           * @throws IncompleteFillingException
           * @throws NoSuchElementException
           * @throws AlreadyExistException
           */
          public boolean save(String opName, Date date, Acceptance acceptance)
                    throws IncompleteFillingException, NoSuchElementException, AlreadyExistException;

     }

     // Oggetto ausiliario per la lista di IFormField
     private final Map<IFormField, JTextField> map = new HashMap<>();

     private final IFormFieldGroup<String> form = new FormNewAcceptance();

     // Osservatore centrale
     private INewAcceptanceObserver observer;
     // Field Definition
     private final JScrollPane scrollPane;
     private List<IFormField> formFields;
     private JComboBox<String> jCmbStatus;
     private JComboBox<String> jCmbVehicles;
     private JComboBox<String> jCmbClient;
     private ButtonGroup btnGroup;
     private final JRadioButton radioYes;
     private final JRadioButton radioNo;
     private final JTextArea areaNote;
     // Constants
     public static final int FORM_WIDTH = 500;
     public static final int FORM_HEIGHT = 600;

     /**
      * Costruttore della classe {@link NewAcceptancePanel}
      * 
      * @param currentModel
      *           modello corrente e aggiornato
      * @param opName
      *           nome operatore
      */
     public NewAcceptancePanel(IGeneralModel currentModel, String opName) {

          this.currentModel = currentModel;
          this.opName = opName;

          // Create the main container JPanel
          this.panel = new JPanel();
          this.panel.setSize(new Dimension(FORM_WIDTH, FORM_HEIGHT));

          // Build SOUTH container and add components
          this.btnSave = new JButton("Salva");
          // The save handler compares against this button's own command, so this string can change
          // without touching actionPerformed.
          this.btnSave.setActionCommand("salva");

          // Build CENTRAL container and add components

          // JRadioButton selection
          this.radioYes = new JRadioButton("Si", false);
          this.radioYes.setActionCommand("YES");
          this.radioNo = new JRadioButton("No", false);
          this.radioNo.setActionCommand("NO");

          // Section for the client complaint
          this.areaNote = new JTextArea(4, 20);
          // The text area is wrapped in the scroll pane, so the form adds the scroll pane, not the
          // area itself.
          this.scrollPane = new JScrollPane(this.areaNote);

     }

     /**
      * Genera il {@link JPanel} per la creazione della scheda di accettazione dell'intervento
      * 
      * @return {@link NewAcceptancePanel#panel}
      */
     public JPanel getNewAcceptancePanel() {
          // Create the main container JPanel
          this.panel.setLayout(new BorderLayout());

          // SOUTH section
          JPanel subSouth = new JPanel(new FlowLayout());
          subSouth.add(this.btnSave);
          this.panel.add("South", subSouth);

          // Central section subPanel
          JPanel subCenter = new JPanel(new GridLayout(0, 2));
          panel.add("Center", subCenter);

          // Stato scheda intervento
          this.jCmbStatus = new JComboBox<>(EStatus.getValues());
          subCenter.add(wrapperPanel(new JComponent[] { new JLabel("Stato scheda accettazione") }, FlowLayout.RIGHT));
          subCenter.add(wrapperPanel(new JComponent[] { this.jCmbStatus }, FlowLayout.LEFT));

          // Numero intervento e data accettazione (quest'ultima solo in visualizzazione)
          this.formFields = this.form.fields();
          // Rows appear in enum declaration order. getOrder plays no part in placement here.
          this.formFields.forEach(f -> {
               subCenter.add(wrapperPanel(new JComponent[] { new JLabel(f.getName()) }, FlowLayout.RIGHT));
               // Text fields are keyed by their enum field, and actionPerformed reads the values
               // back through this map.
               this.map.put(f, new JTextField(f.getDefaultValue(), f.getLength()));

               if (!f.isEditable()) {
                    this.map.get(f).setEditable(false);
               }

               subCenter.add(wrapperPanel(new JComponent[] { this.map.get(f) }, FlowLayout.LEFT));
          });

          // Creazione combo box per i veicoli.
          this.jCmbVehicles = new JComboBox<>();

          // ComboBox scelta cliente
          this.jCmbClient = new JComboBox<>(getClientSurnameNameId());
          subCenter.add(wrapperPanel(new JComponent[] { new JLabel("Cliente") }, FlowLayout.RIGHT));
          subCenter.add(wrapperPanel(new JComponent[] { this.jCmbClient }, FlowLayout.LEFT));

          // This listener is added after the combo is filled, so the client selected at
          // construction is selected again below, which fires it and loads that client's vehicles.
          this.jCmbClient.addActionListener(new ActionListener() {

               @Override
               public void actionPerformed(ActionEvent event) {
                    final Object selected = NewAcceptancePanel.this.jCmbClient.getSelectedItem();
                    // Keeps the text before the first '-', so "C12-Rossi Mario" gives "C12".
                    final String clientCode = String.valueOf(selected).substring(0, String.valueOf(selected).indexOf(NewAcceptancePanel.SEPARATOR));

                    // oggetto combo box per cliente
                    NewAcceptancePanel.this.jCmbVehicles.removeAllItems();

                    try {
                         // getClientVehicles builds the whole array before any item is added. If
                         // it throws, the vehicle list stays empty.
                         for (String vehicle : getClientVehicles(clientCode)) {
                              NewAcceptancePanel.this.jCmbVehicles.addItem(vehicle);
                         }

                    } catch (NoSuchElementException e) {
                         JOptionPane.showMessageDialog(null, e.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
                    }
               }
          });
          if (this.jCmbClient.getItemCount() > 0) {
               this.jCmbClient.setSelectedIndex(0);
          }

          // Add to panel the vehicles combo box
          subCenter.add(wrapperPanel(new JComponent[] { new JLabel("Veicolo") }, FlowLayout.RIGHT));
          subCenter.add(wrapperPanel(new JComponent[] { this.jCmbVehicles }, FlowLayout.LEFT));

          // Section for selecting quote
          this.btnGroup = new ButtonGroup();
          this.btnGroup.add(this.radioYes);
          this.btnGroup.add(this.radioNo);
          // Preselecting "No" means the group always has a selection, so getSelection() at save
          // time is never null.
          this.btnGroup.setSelected(this.radioNo.getModel(), true);
          subCenter.add(wrapperPanel(new JComponent[] { new JLabel("Preventivo") }, FlowLayout.RIGHT));
          subCenter.add(wrapperPanel(new JComponent[] { this.radioYes, this.radioNo }, FlowLayout.LEFT));

          // Area to insert data for the note
          subCenter.add(wrapperPanel(new JComponent[] { new JLabel("Descrizione problema") }, FlowLayout.RIGHT));
          subCenter.add(wrapperPanel(new JComponent[] { this.scrollPane }, FlowLayout.LEFT));

          // impostazioni listener per i pulsanti
          this.btnSave.addActionListener(this);

          return this.panel;
     }

     /**
      * Genera il {@link JPanel} con {@link FlowLayout} con allineamento specificato da un {@code parametro}
      * 
      * @param component
      * @param orientation
      * @return il pannello con i componenti
      */
     private static JPanel wrapperPanel(JComponent[] component, int orientation) {

          // Each component sits in its own FlowLayout panel, so the GridLayout cell does not
          // stretch it to the full cell size.
          final JPanel panel = new JPanel(new FlowLayout(orientation));

          for (JComponent jComponent : component) {
               panel.add(jComponent);
          }

          return panel;
     }

     /**
      * Fornisce la lista del numero interno del cliente, cognome e nome
      * 
      * @return elenco dei clienti (codice interno, cognome, nome)
      */
     private String[] getClientSurnameNameId() {

          final ArrayList<String> clientEssentials = new ArrayList<>();

          // Entries follow the iteration order of the map returned by getClients.
          for (Map.Entry<String, Client> client : this.currentModel.getClients().entrySet()) {
               final StringBuilder strBldr = new StringBuilder(150);

               // Entries take the form key, '-', surname, space, name. The key is later cut at the
               // first '-', so client keys must not contain '-'.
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
      * Fornisce l'elenco dei veicoli di un cliente specificato con {@code clientCode}
      * 
      * @param clientCode
      * @return elenco veicoli
      * @throws NoSuchElementException
      */
     private String[] getClientVehicles(String clientCode) throws NoSuchElementException {

          final ArrayList<String> vehicleEssentials = new ArrayList<>();

          // Each licence plate of the client is resolved to its Vehicle through the model.
          // getClient declares NoSuchElementException for an unknown code.
          final List<Vehicle> cliVeh = this.currentModel.getClient(clientCode).getMyLicensePlates().stream().map(x -> this.currentModel.getVehicleFromLicensePlate(x)).collect(Collectors.toList());

          for (Vehicle vehicle : cliVeh) {
               final StringBuilder strBldr = new StringBuilder(150);

               // Entries take the form plate, '-', brand, space, model. Save cuts the plate at the
               // first '-', so plates must not contain '-'.
               strBldr.append(vehicle.getLicensePlate());
               strBldr.append(SEPARATOR);
               strBldr.append(vehicle.getVehicle().getBrandName());
               strBldr.append(SPACE);
               strBldr.append(vehicle.getVehicle().getModelName());

               vehicleEssentials.add(strBldr.toString());
          }

          return vehicleEssentials.toArray(new String[vehicleEssentials.size()]);
     }

     @Override
     public void attachObserver(INewAcceptanceObserver observer) {
          this.observer = observer;
     }

     @Override
     public void actionPerformed(ActionEvent e) {
          final String strCommand = e.getActionCommand();

          if (strCommand.equals(this.btnSave.getActionCommand())) {

               // Keys are distinct enum constants, so toMap never meets a duplicate key.
               final Map<IFormField, String> mapToPass = this.formFields.stream().collect(Collectors.toMap(f -> f, f -> this.map.get(f).getText()));

               // Saving goes ahead only if every field passes its predicate and both client and
               // vehicle have a selection. Otherwise the "Dati incompleti" dialog is shown.
               if (mapToPass.entrySet().stream().allMatch(x -> x.getKey().getPredicate().test(x.getValue())) && Optional.ofNullable(this.jCmbClient.getSelectedItem()).isPresent() && Optional.ofNullable(this.jCmbVehicles.getSelectedItem()).isPresent()) {
                    try {
                         // Info para creating the Acceptance object by Builder
                         final Client tempClient = this.currentModel.getClient(String.valueOf(this.jCmbClient.getSelectedItem()).substring(0,
                                   String.valueOf(this.jCmbClient.getSelectedItem()).indexOf(SEPARATOR)));
                         // Both lookups use the text before the first '-' of the combo entry: the
                         // client key above and the licence plate here.
                         final Vehicle tempVehicle = this.currentModel.getVehicleFromLicensePlate(String.valueOf(this.jCmbVehicles.getSelectedItem()).substring(0,
                                   String.valueOf(this.jCmbVehicles.getSelectedItem()).indexOf(SEPARATOR)));

                         // Determine the radio button choice into a boolean value
                         boolean tempQuote;
                         // Compares button models. Only "Si" gives true.
                         if (this.btnGroup.getSelection().equals(this.radioYes.getModel())) {
                              tempQuote = true;
                         } else {
                              tempQuote = false;
                         }

                         // selected status
                         EStatus tempStatus = EStatus.OPEN;

                         // The last status whose description equals the selected text wins. OPEN
                         // stays if none match.
                         for (EStatus status : EStatus.values()) {
                              if (status.getDescription().equals(String.valueOf(this.jCmbStatus.getSelectedItem()))) {
                                   tempStatus = status;
                              }
                         }

                         // The number is parsed here, so input such as "12a" or "3000000000"
                         // throws NumberFormatException, which is handled below. The acceptance
                         // date is the time of saving, not the text of the date field.
                         final Acceptance tempAcceptance = new Acceptance.Builder().setAcceptanceNumber(Integer.parseInt(mapToPass.get(FormNewAcceptance.Fields.ACCEPTANCE_NUMBER))).setAcceptanceDate(new Date())
                                   .setAcceptanceStatus(tempStatus)
                                   .setClientDetails(tempClient).setVehicleDetails(tempVehicle).isQuote(tempQuote).setNotes(this.areaNote.getText()).build();

                         // The confirmation appears only when save returns true. A false result
                         // shows no dialog.
                         if(this.observer.save(this.opName, new Date(), tempAcceptance)) {
                              JOptionPane.showMessageDialog(null, "Intervento inserito!", "Informazione", JOptionPane.INFORMATION_MESSAGE);
                         }
                         
                    } catch (IncompleteFillingException | NoSuchElementException | AlreadyExistException e1) {
                         JOptionPane.showMessageDialog(null, e1.getMessage(), "Errore", JOptionPane.ERROR_MESSAGE);
                    } catch (NumberFormatException ex) {
                         JOptionPane.showMessageDialog(null, "Non sono ammessi caratteri nei campi numerici", "Errore", JOptionPane.ERROR_MESSAGE);
                    }

               }

               else {
                    JOptionPane.showMessageDialog(this.panel, "Dati incompleti", "Errore", JOptionPane.ERROR_MESSAGE);
               }

          }
     }

}
