package unnamed;

public final class SharedModel extends AppSettings {

    /**
     * Singura instanta pe care clasa o poate crea
     */
    private static SharedModel instance;

    /**
     * Construieste modelul singleton si incarca setarile.
     */
    private SharedModel(AppConfig appConfig) {
        // The constructor of the parent class already runs before loadSettings is called here.
        super(appConfig);
        super.loadSettings();
    }

    /**
     * Returneaza instanta singleton din sistem
     * @return obiectul model care se utilizeaza
     */
    public synchronized static SharedModel getInstance(AppConfig appConfig) {
        // Only the first call's configuration is used; later arguments are ignored.
        if(instance == null) {
            instance = new SharedModel(appConfig);
        }
        
        return instance;
    }
    
    @Override
    public final void loadSettings() {
        // Only delegates to the parent class; the override adds no behaviour.
        super.loadSettings();
    }
}
