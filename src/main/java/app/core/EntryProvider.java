/*
 * BaseProvider extension that exposes its entries as a raw Set.
 */
package app.core;

import java.util.Set;

public interface EntryProvider extends BaseProvider {

    Set getEntries();

}
