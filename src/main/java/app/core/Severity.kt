/*
 * Class-file marker for annotation classes, nesting a two-value WARNING/ERROR enum.
 */
package app.core

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class Severity {
    enum class SeverityLevel {
        WARNING,
        ERROR
    }
}
