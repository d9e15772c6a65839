/*
 * Action callback that clears the customer from the session, then clears customer, period, product
 * and undelivered-alert data.
 */
package nz.co.alvorio.android.core

class DataRefresher(val dataProvider: DataProvider, val applicationState: UserSession) : ActionCallback {
  override fun run() {
    applicationState.clearCustomer()
    dataProvider.clearData(
      DataProvider.DataType.CUSTOMER_DATA, DataProvider.DataType.PERIOD_DATA,
      DataProvider.DataType.PRODUCT_DATA, DataProvider.DataType.UNDELIVERED_ALERT_DATA
    )
  }
}
