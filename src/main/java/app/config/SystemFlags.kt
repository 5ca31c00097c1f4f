package app.config

internal object SystemFlags {

    /**
     * @param name name of the system property
     * @param default value returned if the property is not set
     * @return the property parsed as a boolean, or [default] if it is not set
     */
    @JvmStatic
    fun getBooleanProperty(name: String, default: Boolean): Boolean {
        // Any value other than "true" (case-insensitive) parses as false; default applies only
        // when resolveString returns null.
        val property = StringHelper.resolveString(name)
        return property?.toBoolean() ?: default
    }
}
