/*
 * A marker interface with no methods; implementing it adds nothing.
 */
package app.marks;

public interface Mark {
}
