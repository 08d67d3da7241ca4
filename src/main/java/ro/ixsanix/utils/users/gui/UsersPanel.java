/*
 * Edits application users. A table lists the users visible to the current administrator, and a
 * details form below it holds name, unique code, language, login, the password twice,
 * authentication code, a group list and a section/permission list. Listeners in other classes
 * drive the panel through the public static methods, which take the panel as an argument and so
 * reach its private state. Selecting a user sets editUser, and loadEditUser copies that user into
 * the form and into the permissions and groupsCollection vectors. save checks the form and either
 * adds a new user (editUser null) or updates the selected one, then resets the form.
 */
package ro.ixsanix.utils.users.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import ro.prinezo.utils.noarch.Validators;

import unnamed.ClearUserSelectionListener;
import unnamed.ComboAddListener;
import unnamed.ComboPairListener;
import unnamed.ReportTableModel2;
import unnamed.DepartmentTableModel;
import unnamed.InterfaceStrings;
import unnamed.ModifyPopupListener;
import unnamed.ModulePanel;
import unnamed.MultilangRow;
import unnamed.AppUtils;
import unnamed.Option;
import unnamed.ScreenEntry;
import unnamed.UsersResetListener;
import unnamed.RemoveRowListener;
import unnamed.SaveUserListener;
import unnamed.UserGroupsTableModel;
import unnamed.DeleteUserListener;
import unnamed.MultilangService;
import unnamed.StockKey;
import unnamed.AppUser;
import unnamed.UserGroup;
import unnamed.UserService;
import unnamed.UsersRefreshListener;
import unnamed.UsersTableModel;
import unnamed.UsersTableMouseListener;

public class UsersPanel extends ModulePanel {
    /**
     * The user list, the permissions of the user being edited and that user's groups; each is
     * filled through setRows.
     */
    private ReportTableModel2 usersTm, permissionsTm, groupsTm;
    /**
     * User being edited; null means the form describes a new user, which changes what save, delete
     * and loadEditUser do.
     */
    private UserGroup editUser;
    private UserService usersLogic;
    private JTextField login, name, codAutentificare, codUnic;
	private JComboBox languageCombo;
    private JPasswordField parola, parolaAgain;
    private JButton saveButton, deleteButton, resetButton, cancelButton;
    /**
     * Working lists that the tables show and that save sends to the service; loadEditUser swaps in
     * new Vector objects, so a reference taken earlier through a getter stops matching the table
     * afterwards.
     */
    private Vector permissions = new Vector(), groupsCollection = new Vector();

    public UsersPanel(UserService usersLogic) {
        this.usersLogic = usersLogic;
        this.usersLogic.addListener(new UsersRefreshListener(this), 4);

        // Main sectiune
        this.setLayout(new GridBagLayout());
        GridBagConstraints g = new GridBagConstraints();
        g.insets = new Insets(2, 2, 2, 2);
        g.weightx = 1;
        // The user list gets 30% of the spare height and the details section, set to .7 below,
        // gets 70%.
        g.weighty = .3;
        g.gridheight = 1;
        g.gridwidth = 1;
        g.anchor = GridBagConstraints.CENTER;
        g.fill = GridBagConstraints.BOTH;
        g.gridx = 0;
        g.gridy = 0;
        
        // 1 sectiunea de utilizatori
        JPanel sectionP = new JPanel(new GridBagLayout());
        GridBagConstraints g2 = new GridBagConstraints();
        g2.insets = new Insets(2, 2, 2, 2);
        g2.weightx = 0.5;
        g2.weighty = 1;
        g2.gridheight = 1;
        g2.gridwidth = 1;
        g2.anchor = GridBagConstraints.CENTER;
        g2.fill = GridBagConstraints.BOTH;
        g2.gridx = 0;
        g2.gridy = 0;
        String[] columnNames = {
            InterfaceStrings.login, "Nume",
            "Grupuri", "Limba", "Cod unic" };
        // Five string-typed columns; the row mapping comes from the third constructor argument.
        usersTm = new ReportTableModel2(
        		columnNames,
                AppUtils.newStringClassArray(columnNames.length),
                new UserGroupsTableModel());
        JTable usersTable = new JTable(usersTm);
        usersTable.addMouseListener(new ModifyPopupListener(this, usersTable));
        sectionP.add(new JScrollPane(usersTable), g2);
        sectionP.setBorder(new TitledBorder("Utilizatori"));
        this.add(sectionP, g);

        g.weighty = .7;
        g.gridy++;
        
        // 2 sectiunea de detalii
        JPanel detailsP = new JPanel(new GridBagLayout());
        GridBagConstraints g3 = new GridBagConstraints();
        g3.insets = new Insets(2, 2, 2, 2);
        g3.weightx = 1;
        g3.weighty = 0;
        g3.gridheight = 1;
        g3.gridwidth = 1;
        g3.anchor = GridBagConstraints.CENTER;
        g3.fill = GridBagConstraints.BOTH;
        g3.gridy = 0;
        g3.gridx = 0;

        // 2.1 sectiunea cu datele personale
        JPanel infoSectionP = new JPanel(new GridBagLayout());
        GridBagConstraints infoG = new GridBagConstraints();
        infoG.insets = new Insets(2, 2, 2, 2);
        infoG.weightx = 1;
        infoG.weighty = 0;
        infoG.gridheight = 1;
        infoG.gridwidth = 1;
        infoG.anchor = GridBagConstraints.CENTER;
        infoG.fill = GridBagConstraints.HORIZONTAL;
        infoG.gridx = 0;
        infoG.gridy = 0;

        infoSectionP.add(new JLabel("Nume"), infoG);
        infoG.gridx++;
        name = new JTextField(10);
        infoSectionP.add(name, infoG);
        infoG.gridy++;
        infoG.gridx = 0;
        infoSectionP.add(new JLabel("Cod unic"), infoG);
        infoG.gridx++;
        codUnic = new JTextField(10);
        infoSectionP.add(codUnic, infoG);
        infoG.gridy++;
        infoG.gridx = 0;
        infoSectionP.add(new JLabel("Limba"), infoG);
        infoG.gridx++;
        // save and loadEditUser both cast the combo items to MultilangRow, so findAll must yield
        // such rows.
        languageCombo = new JComboBox((Vector) MultilangService.getInstance().findAll());
        infoSectionP.add(languageCombo, infoG);

        infoSectionP.setBorder(new TitledBorder("Informatii personale"));
        detailsP.add(infoSectionP, g3);
        
        // Personal data, authentication and groups sit side by side in columns 0, 1 and 2 of the
        // first details row.
        g3.gridx++;
        
        // 2.2 sectiunea de autentificare
        JPanel passwdSectionP = new JPanel(new GridBagLayout());
        GridBagConstraints passwdG = new GridBagConstraints();
        passwdG.insets = new Insets(2, 2, 2, 2);
        passwdG.weightx = 1;
        passwdG.weighty = 0;
        passwdG.gridheight = 1;
        passwdG.gridwidth = 1;
        passwdG.anchor = GridBagConstraints.CENTER;
        passwdG.fill = GridBagConstraints.HORIZONTAL;
        passwdG.gridx = 0;
        passwdG.gridy = 0;

        passwdSectionP.add(new JLabel(InterfaceStrings.login), passwdG);
        passwdG.gridx++;
        login = new JTextField(10);
        passwdSectionP.add(login, passwdG);
        passwdG.gridy++;
        passwdG.gridx = 0;
        passwdSectionP.add(new JLabel(InterfaceStrings.parola), passwdG);
        passwdG.gridx++;
        parola = new JPasswordField(10);
        passwdSectionP.add(parola, passwdG);
        passwdG.gridy++;
        passwdG.gridx = 0;
        passwdSectionP.add(new JLabel("Parola din nou"), passwdG);
        passwdG.gridx++;
        parolaAgain = new JPasswordField(10);
        passwdSectionP.add(parolaAgain, passwdG);
        passwdG.gridy++;
        passwdG.gridx = 0;
        passwdSectionP.add(new JLabel("Cod autentificare"), passwdG);
        passwdG.gridx++;
        codAutentificare = new JTextField(10);
        passwdSectionP.add(codAutentificare, passwdG);
        passwdSectionP.setBorder(new TitledBorder("Autentificare"));
        detailsP.add(passwdSectionP, g3);
        g3.gridx++;
        g3.fill = GridBagConstraints.BOTH;

        // 2.3 sectiunea cu grupuri
        JPanel groupsSectionP = new JPanel(new GridBagLayout());
        GridBagConstraints groupsG = new GridBagConstraints();
        groupsG.insets = new Insets(2, 2, 2, 2);
        groupsG.weightx = 1;
        groupsG.weighty = 0;
        groupsG.gridheight = 1;
        groupsG.gridwidth = 1;
        groupsG.anchor = GridBagConstraints.CENTER;
        groupsG.fill = GridBagConstraints.HORIZONTAL;
        groupsG.gridx = 0;
        groupsG.gridy = 0;        
        // The offered groups, sections and options are read once, when the panel is built, for
        // AdministrationPanel.currentUser, so that user must be set before construction.
        JComboBox someCombo = new JComboBox(
        		usersLogic.getGroups(AdministrationPanel.currentUser));
        groupsSectionP.add(someCombo, groupsG);
        groupsG.gridx = 1;
        groupsG.gridy = 0;
        JButton groupsAddButton = new JButton(InterfaceStrings.adauga);
        groupsAddButton.addActionListener(new ComboAddListener(this, someCombo));
        groupsSectionP.add(groupsAddButton, groupsG);
        groupsG.weighty = 1;
        groupsG.gridx = 0;
        groupsG.gridy = 1;
        groupsG.fill = GridBagConstraints.BOTH;
        // The group table spans both columns under the combo and button and takes all of the
        // section's spare height.
        groupsG.gridwidth = 2;
        final String[] groupsColumns = { InterfaceStrings.grup };
        groupsTm = new ReportTableModel2(groupsColumns,
                AppUtils.newStringClassArray(groupsColumns.length),
                new DepartmentTableModel());
        JTable groupsTable = new JTable(groupsTm);
        groupsTable.addMouseListener(new RemoveRowListener(this, groupsTable));
        groupsSectionP.add(new JScrollPane(groupsTable), groupsG);
        groupsSectionP.setBorder(new TitledBorder("Grupuri"));
        detailsP.add(groupsSectionP, g3);

        // The permissions section spans all three detail columns on the second row and receives
        // the details section's spare height.
        g3.gridwidth = 3;
        g3.gridy++;
        g3.gridx = 0;
        g3.weighty = 1;
        g3.fill = GridBagConstraints.BOTH;

        // 2.4 sectiunea cu permisii
        JPanel permissionsSectionP = new JPanel(new GridBagLayout());
        GridBagConstraints permissionsG = new GridBagConstraints();
        permissionsG.insets = new Insets(2, 2, 2, 2);
        permissionsG.weightx = 1;
        permissionsG.weighty = 0;
        permissionsG.gridheight = 1;
        permissionsG.gridwidth = 1;
        permissionsG.anchor = GridBagConstraints.CENTER;
        permissionsG.fill = GridBagConstraints.HORIZONTAL;
        permissionsG.gridx = 0;
        permissionsG.gridy = 0;
        permissionsSectionP.add(new JLabel("Sectiune"), permissionsG);
        permissionsG.gridx = 1;
        permissionsG.gridy = 0;
        JComboBox productCombo = new JComboBox(
        		usersLogic.getSections(AdministrationPanel.currentUser));
        permissionsSectionP.add(productCombo, permissionsG);
        permissionsG.gridx = 2;
        permissionsG.gridy = 0;
        permissionsSectionP.add(new JLabel("Permisii"), permissionsG);
        permissionsG.gridx = 3;
        JComboBox optionCombo = new JComboBox(
        		usersLogic.getOptions(AdministrationPanel.currentUser));
        permissionsSectionP.add(optionCombo, permissionsG);
        permissionsG.gridx = 4;
        JButton adauga = new JButton(InterfaceStrings.adauga);
        // The listener gets both combos; applySelection turns a section and option pair into a
        // permission row.
        adauga.addActionListener(new ComboPairListener(this, productCombo, optionCombo));
        permissionsSectionP.add(adauga, permissionsG);
        permissionsG.weighty = 1;
        permissionsG.fill = GridBagConstraints.BOTH;
        permissionsG.gridx = 0;
        permissionsG.gridy = 1;
        // Spans the label, combo, label, combo and button columns above it.
        permissionsG.gridwidth = 5;
        final String[] headColumnNames = {
            "Sectiune", "Permisie"
        };
        permissionsTm = new ReportTableModel2(
        		headColumnNames,
                AppUtils.newStringClassArray(headColumnNames.length),
                new UsersTableModel());
        JTable permissionsTable = new JTable(permissionsTm);
        permissionsTable.addMouseListener(new UsersTableMouseListener(this, permissionsTable));
        permissionsSectionP.add(new JScrollPane(permissionsTable), permissionsG);
        permissionsSectionP.setBorder(new TitledBorder("Permisii"));
        detailsP.add(permissionsSectionP, g3);
        g3.gridy++;
        g3.weighty = 0;
        g3.fill = GridBagConstraints.HORIZONTAL;

        // 2.5 sectiunea cu butoanele
        JPanel buttonsP = new JPanel(new GridBagLayout());
        GridBagConstraints buttonsG = new GridBagConstraints();
        buttonsG.insets = new Insets(2, 2, 2, 2);
        buttonsG.weightx = 1;
        buttonsG.weighty = 0;
        buttonsG.gridheight = 1;
        buttonsG.gridwidth = 1;
        buttonsG.anchor = GridBagConstraints.CENTER;
        buttonsG.fill = GridBagConstraints.NONE;
        buttonsG.gridx = 0;
        buttonsG.gridy = 0;
        saveButton = new JButton(InterfaceStrings.salveaza);
        saveButton.addActionListener(new SaveUserListener(this));
        buttonsP.add(saveButton, buttonsG);
        // Buttons go in columns 0, 2, 4 and 6, leaving empty columns between them.
        buttonsG.gridx += 2;
        resetButton = new JButton("Valori initiale");
        resetButton.addActionListener(new UsersResetListener(this));
        buttonsP.add(resetButton, buttonsG);
        buttonsG.gridx += 2;
        deleteButton = new JButton(InterfaceStrings.sterge);
        deleteButton.addActionListener(new DeleteUserListener(this));
        buttonsP.add(deleteButton, buttonsG);
        buttonsG.gridx += 2;
        cancelButton = new JButton(InterfaceStrings.renunta);
        cancelButton.addActionListener(new ClearUserSelectionListener(this));
        buttonsP.add(cancelButton, buttonsG);
        detailsP.add(buttonsP, g3);

        detailsP.setBorder(new TitledBorder(InterfaceStrings.detalii));
        this.add(detailsP, g);
        // Runs last, after every table model exists.
        fillUsersTable();
    }

    /**
     * The whole panel is built in the constructor, so doStuff has nothing left to do.
     */
    @Override
    public void doStuff() {

    }

    /**
     * Replaces every row with what getUsers returns for the current administrator; reloadUsers
     * exposes this to listeners.
     */
    private void fillUsersTable() {
        usersTm.setRows(usersLogic.getUsers(AdministrationPanel.currentUser));
    }

    /**
     * Uses equals on pass1, which the callers build with new String, so it is never null. On a
     * mismatch both fields are cleared, focus goes to the first field, and false tells the caller
     * to stop.
     */
    private boolean checkPasswords(String pass1, String pass2) {
        if (!pass1.equals(pass2)) {
            LoggerFactory$1.errorDialog(this, "Parolele nu coincid",
                    InterfaceStrings.nuPotContinua);
            parola.setText("");
            parolaAgain.setText("");
            parola.requestFocus();
            return false;
        }
        return true;
    }

    private void fillPermissionsTable() {
        permissionsTm.setRows(permissions);
    }

    /**
     * With a user, the form is filled from it and new Vectors are built from its permission and
     * group collections, so table edits change only these working lists until save passes them to
     * the service. Without a user, every field and both tables are emptied, while the language
     * combo keeps its current selection.
     */
    private void loadEditUser() {
        if (editUser != null) {
            name.setText(editUser.firstName);
            login.setText(editUser.displayName);
            permissions = new Vector(editUser.permissions);
            fillPermissionsTable();
            groupsCollection = new Vector(editUser.groups);
            groupsTm.setRows(groupsCollection);

            // Passwords are never loaded; leaving both fields empty makes save keep the stored
            // one.
            parola.setText("");
            parolaAgain.setText("");
            codAutentificare.setText(editUser.barcode);
            codUnic.setText(editUser.key);
            // level holds the user's language id; save() stores the language shown here.
            for (int i = 0; i < languageCombo.getItemCount(); i++) {
                if (((MultilangRow) languageCombo.getItemAt(i)).code == editUser.level) {
                    languageCombo.setSelectedIndex(i);
                }
            }
        } else {
            permissions = new Vector();
            fillPermissionsTable();
            groupsCollection = new Vector();
            groupsTm.setRows(groupsCollection);

            login.setText("");
            parola.setText("");
            parolaAgain.setText("");
            name.setText(""); //$NON-NLS-1$
            codAutentificare.setText(""); //$NON-NLS-1$
            codUnic.setText(""); //$NON-NLS-1$
        }
    }

    /**
     * Empties only the three table models; the vectors and fields are untouched, so a later fill
     * from permissions or groupsCollection brings those rows back.
     */
    final public void clearTables() {
        usersTm.setRows(new Vector());
        permissionsTm.setRows(new Vector());
        groupsTm.setRows(new Vector());
    }

    public static void reloadUsers(UsersPanel usersPanel) {
        usersPanel.fillUsersTable();
    }

    /**
     * Returns the vector itself, so a caller that changes it changes what save sends.
     */
    public static Vector getGroupsCollection(UsersPanel usersPanel) {
        return usersPanel.groupsCollection;
    }

    public static ReportTableModel2 getGroupsTable(UsersPanel usersPanel) {
        return usersPanel.groupsTm;
    }

    /**
     * Checks run in this order: name, login, login uniqueness, then passwords. The first failure
     * shows an error dialog, focuses the field and returns without calling the service.
     */
    public static void save(UsersPanel usersPanel) {
        String info = usersPanel.name.getText();
        if (!Validators.correctString(info)) {
            LoggerFactory$1.errorDialog(usersPanel, "Nume incorect",
                    InterfaceStrings.nuPotContinua);
            usersPanel.name.requestFocus();
            return;
        }
        String loginName = usersPanel.login.getText();
        if (!Validators.correctString(loginName)) {
            LoggerFactory$1.errorDialog(usersPanel,
                    "Login name incorect", InterfaceStrings.nuPotContinua);
            usersPanel.login.requestFocus();
            return;
        }
        // -1 means no user has this login. A match is accepted only when editing its owner: if the
        // login belongs to id 7, editing user 7 passes, while a new user or user 9 is refused and
        // the login field is cleared.
        int usedLoginId = usersPanel.usersLogic.findUserId(loginName);
        if (usedLoginId != -1) {
            if (usersPanel.editUser == null) {
                LoggerFactory$1.errorDialog(usersPanel,
                        "Login deja inregistrat", InterfaceStrings.nuPotContinua);
                usersPanel.login.setText("");
                usersPanel.login.requestFocus();
                return;
            } else {
                // Relies on editUser being a AppUser at runtime even though the field is declared as
                // UserGroup.
                if (((AppUser) usersPanel.editUser).id != usedLoginId) {
                    LoggerFactory$1.errorDialog(usersPanel,
                            "Login deja inregistrat",
                            InterfaceStrings.nuPotContinua);
                    usersPanel.login.setText("");
                    usersPanel.login.requestFocus();
                    return;
                }
            }
        }
        String passwd = new String(usersPanel.parola.getPassword());
        String passwdAgain = new String(usersPanel.parolaAgain.getPassword());
        // The code of the selected language row is what both addUser and updateUser receive.
        MultilangRow selectedLang = (MultilangRow) usersPanel.languageCombo.getSelectedItem();
        final String authCode = usersPanel.codAutentificare.getText();
        final String uniqueCode = usersPanel.codUnic.getText();
        // A new user needs matching passwords; a password that correctString rejects is allowed
        // only after the user confirms the dialog.
        if (usersPanel.editUser == null) {
            if (usersPanel.checkPasswords(passwd, passwdAgain)) {
                if (!Validators.correctString(passwd)) {
                    boolean result = LoggerFactory$1.confirmDialog(usersPanel,
                            "Parola nesetata. Confirmati corectitudinea",
                            InterfaceStrings.confirmare);
                    if (!result) {
                        return;
                    }
                }
                usersPanel.usersLogic.addUser(info, passwd, loginName,
                		selectedLang.code,
                        usersPanel.groupsCollection, usersPanel.permissions,
                        authCode, uniqueCode);
                // editUser is still null here, so this clears the form for the next new user.
                usersPanel.loadEditUser();
            }
        } else {
            if (passwd.length() <= 0 && passwdAgain.length() <= 0) {
                // keep the stored password when both fields are empty
                passwd = ((AppUser) usersPanel.editUser).lastName;
            } else {
                // A typed password must be repeated exactly; unlike the new-user path, no extra
                // confirmation is asked.
                if (!usersPanel.checkPasswords(passwd, passwdAgain)) {
                    return;
                }
            }
            usersPanel.usersLogic.updateUser(usersPanel.editUser, info, passwd,
                    loginName, 
                    selectedLang.code, usersPanel.groupsCollection, usersPanel.permissions,
                    authCode, uniqueCode);
            // After an update the selection is dropped, and the form returns to new-user mode.
            usersPanel.editUser = null;
            usersPanel.loadEditUser();            
        }
    }

    /**
     * Reloads the form from editUser, discarding unsaved edits to fields, groups and permissions.
     */
    public static void reset(UsersPanel usersPanel) {
        usersPanel.loadEditUser();
    }

    /**
     * With a selected user, deleteUser returns a text. If correctString rejects it, the deletion
     * counts as done and the form is cleared; otherwise the text becomes the error message and the
     * user stays selected. With no selection the form is only cleared.
     */
    public static void delete(UsersPanel usersPanel) {
        if (usersPanel.editUser != null) {
            String temp = usersPanel.usersLogic.deleteUser(usersPanel.editUser,
                    AdministrationPanel.currentUser);
            if (!Validators.correctString(temp)) {
                usersPanel.editUser = null;
                usersPanel.loadEditUser();
            } else {
                LoggerFactory$1.errorDialog(usersPanel, temp, 
                        InterfaceStrings.nuPotContinua);
            }
        } else {
            usersPanel.editUser = null;
            usersPanel.loadEditUser();
        }        
    }

    /**
     * Loads the form at once, discarding unsaved edits made for the previous user.
     */
    public static void setEditUser(UsersPanel usersPanel, UserGroup user) {
        usersPanel.editUser = user;
        usersPanel.loadEditUser();
    }

    /**
     * The key combines section name, option label, section type id, option id and section code.
     * contains relies on StockKey.equals, so a pair already listed is ignored, and the table is
     * refilled only when a row was added.
     */
    public static void addPermission(UsersPanel usersPanel, ScreenEntry product,
            Option option) {
        StockKey element = new StockKey(product.name, 
                                              option.label, 
                                              product.typeId, 
                                              option.id,
                                              product.code);
        if (!usersPanel.permissions.contains(element)) {
            usersPanel.permissions.add(element);
            usersPanel.fillPermissionsTable();
        }        
    }

    /**
     * Returns the vector itself, not a copy.
     */
    public static Vector getPermissions(UsersPanel usersPanel) {
        return usersPanel.permissions;
    }

    /**
     * Refills the permissions table from the vector, for callers that changed the vector directly.
     */
    public static void refreshPermissions(UsersPanel usersPanel) {
        usersPanel.fillPermissionsTable();
    }

    /**
     * Gives listeners the user list model, for example to read the clicked row.
     */
    public static ReportTableModel2 getUsersTable(UsersPanel usersPanel) {
        return usersPanel.usersTm;
    }

    // Names the button and combo listeners use for the operations above.

    public static void selectUser(UsersPanel usersPanel, UserGroup user) {
        // Same as setEditUser: the form is reloaded at once.
        setEditUser(usersPanel, user);
    }

    public static void applySelection(UsersPanel usersPanel, ScreenEntry product, Option option) {
        // Same as addPermission: a duplicate pair is ignored.
        addPermission(usersPanel, product, option);
    }

    /**
     * Departments here are the groups vector and its table.
     */
    public static Vector getDepartments(UsersPanel usersPanel) {
        return getGroupsCollection(usersPanel);
    }

    public static ReportTableModel2 getDepartmentsModel(UsersPanel usersPanel) {
        return getGroupsTable(usersPanel);
    }

    /**
     * refresh reloads the form from editUser, like reset.
     */
    public static void refresh(UsersPanel usersPanel) {
        reset(usersPanel);
    }

    /**
     * reload runs the full save, including its checks, dialogs and service call.
     */
    public static void reload(UsersPanel usersPanel) {
        save(usersPanel);
    }
}
