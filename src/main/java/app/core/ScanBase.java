/*
 * Empty abstract base class; it declares no members or behaviour.
 */
package app.core;

public abstract class ScanBase {
}
