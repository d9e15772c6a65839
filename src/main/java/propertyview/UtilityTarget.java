/*
 * Implementations switch between the two looks; neither method takes the property itself.
 */
package propertyview;

/**
 * What a property row's utility icons show: an inbound property (still moving in) or an active one.
 */
public interface UtilityTarget {
    void markInbound();

    void markActive();
}
