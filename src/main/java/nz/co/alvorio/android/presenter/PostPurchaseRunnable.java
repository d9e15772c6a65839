/*
 * Run by ShopDrawerPresenter through a 2-second Handler delay when a transaction reports pending.
 * It turns the transaction into an ActionState and posts that back on the presenter's event bus.
 */
package nz.co.alvorio.android.presenter;

import app.results.ActionState;
import app.results.ResultState;
import app.results.TransactionResult2;

/**
 * Posts an action state for a still pending transaction to the presenter's event bus.
 */
public final class PostPurchaseRunnable implements Runnable {

  public final ShopDrawerPresenter presenter;
  public final TransactionResult2 event;

  public PostPurchaseRunnable(ShopDrawerPresenter presenter, TransactionResult2 event) {
    this.presenter = presenter;
    this.event = event;
  }

  @Override
  public void run() {
    final ShopDrawerPresenter presenter = this.presenter;
    final ResultState state = event.state;
    final String purchaseName = state.name;
    // The transaction id travels in ActionState's quantity field, so anything receiving the event
    // reads it from there.
    final int transactionId = event.response.getData().getTransactionId();

    final ActionState actionState = new ActionState();
    actionState.name = purchaseName;
    actionState.quantity = transactionId;
    actionState.state = state;

    presenter.eventBus.post(actionState);
  }
}
