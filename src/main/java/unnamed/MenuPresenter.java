/*
 * Connects a MenuFragment to a MenuModel. restore reuses a presenter stored in PendingRegistry
 * under the uuid, or makes a new one. attach creates the model and binder only once. On every call
 * it points the model at the fragment and reloads the menu.
 */
package unnamed;

public class MenuPresenter implements PendingRequest<MenuFragment> {

    MenuModel model;
    MenuModelBinder binder;

    public static MenuPresenter restore(String uuid) {
        MenuPresenter result = (MenuPresenter) PendingRegistry.INSTANCE.take(uuid);
        if (result == null) {
            result = new MenuPresenter();
        }
        return result;
    }

    public void attach(MenuFragment fragment) {
        if (model == null) {
            model = new MenuModel();
        }
        model.setView(fragment);
        model.loadMenu();

        if (binder == null) {
            binder = new MenuModelBinder();
            binder.setModel(model);
        }
        fragment.setBinder(binder);

    }
}
