/*
 * A marker interface with no methods; implementing it adds nothing.
 */
package app.values;

public interface ValueResolver {
}
