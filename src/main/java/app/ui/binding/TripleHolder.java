/*
 * Nests three holders: a text-and-button holder, an optional holder for progress, and an adjust
 * payments content binding, each kept as passed.
 */
package app.ui.binding;

public final class TripleHolder {
    public final TextButtonHolder textHolder;
    public final OptionalHolder progressHolder;
    public final AdjustPaymentsContentBinding listHolder;

    public TripleHolder(TextButtonHolder textButtonHolder, OptionalHolder optionalHolder, AdjustPaymentsContentBinding adjustPaymentsContentBinding) {
        this.textHolder = textButtonHolder;
        this.progressHolder = optionalHolder;
        this.listHolder = adjustPaymentsContentBinding;
    }
}
