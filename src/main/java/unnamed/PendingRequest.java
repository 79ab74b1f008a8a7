/*
 * Marks a pending request by type only; it declares no methods.
 */
package unnamed;

public interface PendingRequest<T> {

}
