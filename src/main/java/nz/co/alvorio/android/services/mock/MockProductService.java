/*
 * Implements ProductService entirely from the shared MockDataSource through MockService. The
 * Observable methods look up the answer on subscription. The Callback methods run the lookup on io
 * and reply on the main thread.
 */
package nz.co.alvorio.android.services.mock;

import app.jalnetia.MockDataSource;
import mockdata.MockService;

import nz.co.alvorio.android.services.ProductService;
import nz.co.alvorio.android.services.dto.ProductRatesDto;
import nz.co.alvorio.android.services.dto.ProductsForPropertyDto;
import nz.co.alvorio.android.services.dto.PurchaseDTO;
import nz.co.alvorio.android.services.dto.TransactionResponseDto;

import retrofit.Callback;

import rx.Observable;

/**
 * Shop mock: every account gets the same products and rates, and every purchase the canned
 * transaction.
 */
public class MockProductService extends MockService implements ProductService {

    public MockProductService(MockDataSource dataSource) {
        super(dataSource);
    }

    @Override
    public Observable<ProductsForPropertyDto> getProducts(String accountNo) {
        // accountNo is not used, so every account, including null, gets the same products;
        // productId is likewise ignored for rates.
        return query(ds -> ds.getProducts());
    }

    @Override
    public Observable<ProductRatesDto> getProductRates(String accountNo, int productId) {
        return query(ds -> ds.getProductRates());
    }

    @Override
    public void purchaseProducts(String accountNo, PurchaseDTO purchaseDTO, Callback<TransactionResponseDto> callback) {
        // Purchase and confirmation both answer with ds.payments(). Neither the purchase body nor
        // txnId changes the reply.
        queryWithCallback(callback, ds -> ds.payments());
    }

    @Override
    public void confirmPurchaseProducts(String accountNo, int txnId, Callback<TransactionResponseDto> callback) {
        queryWithCallback(callback, ds -> ds.payments());
    }
}
