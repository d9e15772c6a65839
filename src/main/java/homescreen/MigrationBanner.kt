package homescreen

/**
 * What the home screen's migration banner shows; a null part stays hidden.
 */
class MigrationBanner(val title: String?, val message: String?, val buttonLabel: String?)
