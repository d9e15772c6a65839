package entries;

/**
 * Type with no members; the stores that receive one only pass it on.
 */
public final class Entry {
}
