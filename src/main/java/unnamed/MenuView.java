/*
 * View side of the menu, to which MenuModel pushes MenuData through decode.
 */
package unnamed;

public interface MenuView extends Codec<Integer, Object>{
}
