/*
 * A marker interface with no methods; implementing it adds nothing.
 */
package app.host;

public interface BindingHost {
}
