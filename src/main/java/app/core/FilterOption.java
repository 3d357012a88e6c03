package app.core;

/** A row of FilterOptionAdapter; the adapter reads none of its members. */
public class FilterOption {
}
