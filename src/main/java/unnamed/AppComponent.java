package unnamed;

/**
 * What the Application starts in its process: initialize() sets the process's services up.
 */
public interface AppComponent {
    void initialize();
}
