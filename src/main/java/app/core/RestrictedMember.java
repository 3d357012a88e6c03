package app.core;

/** The marker that ConfigurationHolder puts on its configuration field; it carries no members. */
public @interface RestrictedMember {
}
