/*
 * Three calls with no arguments. PropertyPresenters implements them on a row's icon view.
 */
package utilitytype;

/**
 * Shows which utilities (electricity, gas) a set of properties has.
 */
public interface UtilityTypeView {
    void reset();

    void addElectricity();

    void addGas();
}
