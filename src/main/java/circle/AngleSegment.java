package circle;

/**
 * A part of the usage ring covering an angle range.
 */
public interface AngleSegment {
}
