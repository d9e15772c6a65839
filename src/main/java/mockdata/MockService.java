/*
 * Base class for mock services that answer from one shared MockDataSource. query turns a function
 * of the data source into a lazy Observable. queryWithCallback runs that Observable and reports
 * the result to a Retrofit Callback.
 */
package mockdata;

import app.jalnetia.MockDataSource;
import retrofit.Callback;
import retrofit.RetrofitError;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Base of the mock services: answers a call from the data source when it is subscribed to.
 */
public abstract class MockService {

    public final MockDataSource dataSource;

    public MockService(MockDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** The response that response gives for the data source, read on each subscription. */
    protected <T> Observable<T> query(Func1<MockDataSource, T> response) {
        // fromCallable defers the lookup until subscription, so each subscriber gets a fresh call.
        // An exception thrown by the function arrives as onError.
        return Observable.fromCallable(() -> response.call(dataSource));
    }

    /** Delivers the response to a Retrofit callback on the main thread, as Retrofit would. */
    protected <T> void queryWithCallback(Callback<T> callback, Func1<MockDataSource, T> response) {
        // success always gets a null Response, and any error is wrapped as an unexpected
        // RetrofitError named mock.
        query(response)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> callback.success(result, null),
                        error -> callback.failure(RetrofitError.unexpectedError("mock", error)));
    }
}
