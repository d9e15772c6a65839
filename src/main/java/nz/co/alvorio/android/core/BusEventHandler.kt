/*
 * EventBus subscriber that turns posted events into service calls: metrics, purchase confirmation,
 * purchase and device registration. Each handler passes the service a callback built from mBus and
 * the event, or for ActionState its state. All four lateinit fields must be assigned before the
 * bus delivers an event, otherwise access throws UninitializedPropertyAccessException.
 */
package nz.co.alvorio.android.core

import android.os.Build
import app.callbacks.DeviceCallback
import app.callbacks.MetricsCallback
import app.callbacks.PurchaseCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.results.ActionState
import app.results.ResultState
import app.results.NameHolder
import app.results.ReadingRecord
import nz.co.alvorio.android.services.CustomerService
import nz.co.alvorio.android.services.LoginService
import nz.co.alvorio.android.services.ProductService
import nz.co.alvorio.android.services.dto.ProductPurchaseDTO
import nz.co.alvorio.android.services.dto.PurchaseDTO

class BusEventHandler {

  lateinit var mCustomerService: CustomerService
  lateinit var mProductService: ProductService
  lateinit var mLoginService: LoginService
  lateinit var mBus: EventBus

  @Subscribe
  fun onEvent(event: ReadingRecord) {
    mCustomerService.sendMobileMetrics(
      event.title, event.date, event.amount, event.reference, event.note,
      MetricsCallback(mBus, event)
    )
  }

  @Subscribe
  fun onEvent(event: ActionState) {
    mProductService.confirmPurchaseProducts(event.name, event.quantity, PurchaseCallback(mBus, event.state))
  }

  @Subscribe
  fun onEvent(event: ResultState) {
    // Builds one DTO per product in event.products order; an empty product list still sends a
    // purchase with an empty list.
    val purchased = java.util.ArrayList<ProductPurchaseDTO>()
    event.products.forEach {
      purchased.add(ProductPurchaseDTO(
        it.product.getProductId(),
        if (it.canSelectUnits()) it.getTotalCost() else it.packQuantity.toFloat(),
        it.product.getPricePerPack().toFloat(),
        it.product.getValuePerPack().toFloat()
      ))
    }
    // A null paymentMethod sends both id and type as null.
    val purchase = PurchaseDTO(purchased, event.isRecurring, event.paymentMethod?.id, event.paymentMethod?.paymentMethodType)
    mProductService.purchaseProducts(event.token, purchase, PurchaseCallback(mBus, event))
  }

  @Subscribe
  fun onEvent(event: NameHolder) {
    // Making sure the manufacturer is not already in the model name
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // The check is case-sensitive; manufacturer "ABC" with model "Z5" gives "ABC Z5", while a
    // model already starting with "ABC" drops the make.
    val actualMake = if (model.startsWith(manufacturer)) "" else manufacturer

    val deviceDTO = StringBuilder().append(actualMake).append(' ').append(model).toString()

    // The label serves as both device name and unique id.
    val name = event.label
    val platform = "Android"
    val uniqueId = event.label
    mLoginService.updateDeviceId(uniqueId, name, platform, deviceDTO, DeviceCallback(mBus, event))
  }
}
