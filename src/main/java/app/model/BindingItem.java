/*
 * A marker interface with no methods; implementing it adds nothing.
 */
package app.model;

public interface BindingItem {
}
