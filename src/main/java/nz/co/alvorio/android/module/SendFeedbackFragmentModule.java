/*
 * Holds the SendFeedbackFragment passed to its constructor in a single public final field, with no
 * checks.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.sendfeedback.SendFeedbackFragment;

public final class SendFeedbackFragmentModule {

  public final SendFeedbackFragment fragment;

  public SendFeedbackFragmentModule(SendFeedbackFragment fragment) {
    this.fragment = fragment;
  }
}
