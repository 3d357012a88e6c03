/*
 * Function-style interface mapping one object to another, with equals redeclared.
 */
package app.core;

public interface Mapper {
    Object apply(Object square);

    @Override
    boolean equals(Object o);
}
