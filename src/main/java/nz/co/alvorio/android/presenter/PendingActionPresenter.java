/*
 * Keeps a consumer repository and an event bus together with a mutable handled flag, which is
 * false until something sets it.
 */
package nz.co.alvorio.android.presenter;

import org.greenrobot.eventbus.EventBus;
import consumer.ConsumerRepository;

public final class PendingActionPresenter {

  public final ConsumerRepository consumerRepository;
  public final EventBus eventBus;
  public boolean handled;

  public PendingActionPresenter(ConsumerRepository consumerRepository, EventBus eventBus) {
    this.consumerRepository = consumerRepository;
    this.eventBus = eventBus;
  }
}
