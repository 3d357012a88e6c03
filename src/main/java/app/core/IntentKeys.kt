package app.core

/** Names of the extras that the account screens pass to each other. */
object IntentKeys {

    /** The user name typed on the login or forgot-password screen. */
    @JvmStatic
    fun userNameKey(): String = "user_name"
}
