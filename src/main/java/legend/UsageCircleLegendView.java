/*
 * Setters for the estimated, paid and used rows; only the used row also takes a colour.
 */
package legend;

/**
 * The usage circle legend that UsageCircleLegendPresenter fills in.
 */
public interface UsageCircleLegendView {
    void setEstimatedText(String estimatedText);

    void setPaidText(String paidText);

    void setUsedColour(int colourRes);

    void setUsedText(String usedText);
}
