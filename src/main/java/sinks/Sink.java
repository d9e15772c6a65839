package sinks;

/**
 * The destination that a stored entry's bytes are written to.
 */
public interface Sink {
}
