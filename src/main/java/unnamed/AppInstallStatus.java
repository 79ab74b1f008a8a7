/*
 * Install and availability states whose display labels are supplied at runtime through setText;
 * each label is null until set.
 */
package unnamed;

public enum AppInstallStatus implements Bindable {
    INSTALLED,
    NOT_INSTALLED,
    ONLINE,
    INSTALL_DIRECT,
    DOWNLOAD,
    MARKET;

    private String label;

    public String getLabel() {
        return label;
    }
    @Override
    public void setText(String label) {
        this.label = label;
    }
}
