package app.config

internal object SystemProperties {
    private val processorCount = Runtime.getRuntime().availableProcessors()

    @JvmStatic
    fun getSystemProperty(key: String): String? {
        var value: String? = null
        // Returns null both when the property is unset and when reading it is denied.
        try {
            value = System.getProperty(key)
        } catch (e: SecurityException) {
            // Reading the property is not permitted; return null
        }
        return value
    }

}
