/*
 * Holds a three-part version, packs it into one integer, and rebuilds it from that integer or from
 * a dotted string; ordering compares the packed integers.
 */
package nz.co.alvorio.android.model

data class AppVersion(val major: Int, val minor: Int, val patch: Int): Comparable<AppVersion> {

    fun toInt(): Int {
        // For example, 1.2.3 packs to 10000000 + 20000 + 300 = 10020300; minor must stay below
        // 1000 and patch below 100 to round-trip.
        return major * 10000000 + minor * 10000 + patch * 100
    }

    companion object {
        @JvmStatic
        fun parse(version: Int): AppVersion {
            return AppVersion(
                version % 1000000000 / 10000000,
                version % 10000000 / 10000,
                version % 10000 / 100
            )
        }

        @JvmStatic
        fun parse(versionName: String): AppVersion {
            // Each of the first three parts must parse as an integer, and any extra parts are
            // ignored.
            val vers = versionName.split('.').map { it.toInt() }
            return AppVersion(
                vers[0],
                vers[1],
                vers[2]
            )
        }
    }

    override fun toString() = "$major.$minor.$patch"

    override fun compareTo(other: AppVersion) =  toInt() - other.toInt()
}
