/*
 * A single flag, false until the home screen sets it.
 */
package homescreen

/**
 * Remembers, across recreation, whether the home screen's tooltip was shown.
 */
class TooltipController {
    var shown: Boolean = false
}
