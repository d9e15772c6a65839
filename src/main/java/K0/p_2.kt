package K0

/**
 * Identifies a piece of scheduled work by its work spec id; equal ids key the same entry in the
 * start/stop token map.
 */
data class p_2(@JvmField val a: String)
