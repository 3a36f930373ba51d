/*
 * An abstract, package-private class with no members and no instances.
 */
package app.arrays;

abstract class ArrayStringsSupport {
}
