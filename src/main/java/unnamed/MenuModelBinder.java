/*
 * Holds the MenuModel that MenuPresenter links to it and hands to MenuFragment.
 */
package unnamed;

public class MenuModelBinder {

    MenuModel model;

    public void setModel(MenuModel model) {
        this.model = model;
    }
}
