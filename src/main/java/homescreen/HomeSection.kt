/*
 * Default members for a home tab. Each name's property calls its function, so overriding the
 * function changes the property as well.
 */
package homescreen

/**
 * A tab of the home screen: how HomeActivity shows it (fragment tag, rotation) and the names it
 * goes by. Each name falls back to the next, so a tab overrides whichever it knows.
 */
interface HomeSection {
    val screenName: String
        get() = screenName()

    fun screenName(): String = analyticsScreenName

    val analyticsScreenName: String
        get() = getAnalyticsName()

    fun getAnalyticsName(): String = title

    val title: String
        get() = title()

    /**
     * With no override anywhere, all three names end as an empty string.
     */
    fun title(): String = ""

    val isAnalyticsEnabled: Boolean
        get() = true

    val isDrawerEnabled: Boolean
        get() = true

    val isTopLevelScreen: Boolean
        get() = true

    fun isBackEnabled(): Boolean = false

    /** Whether the tab may follow the device into landscape. */
    fun isRotatable(): Boolean = false

    /**
     * Defaults to the implementing class's simple name, so instances of one tab class share a tag.
     */
    val sectionTag: String
        get() = javaClass.simpleName
}
