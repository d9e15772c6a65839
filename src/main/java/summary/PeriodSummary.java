package summary;

/**
 * The summary of a billing period that a receipt screen is built for; nothing reads its members.
 */
public final class PeriodSummary {
}
