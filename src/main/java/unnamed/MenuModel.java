/*
 * Fills MenuData from the shared MarketHeaderStore and pushes it to the view. With no headers
 * stored, items is null and nothing is shown.
 */
package unnamed;

public class MenuModel {

    MenuView view;
    MenuData data = new MenuData();

    public void loadMenu() {
        data.setItems(MarketHeaderStore.INSTANCE.getHeaders());
        if (view != null) {
            view.decode(data);
        }
    }

    public void setView(MenuView view) {
        this.view = view;
    }
}
