/*
 * Starts a StubServer before each test and stops it after, then drives the services that the
 * application's component built, first checking that the app's endpoint already points at that
 * server's port. The first test signs in through LoginService, stores the tokens through
 * RegistrationResultAction so later calls are signed, reads the customer, the reviews and the
 * daily usage, then tops up through PaymentService and reads the balance again. The second test
 * shows that, without stored tokens, the failure maps to ERROR_INVALID_OAUTH_TOKEN. Each
 * observable is awaited with toBlocking().first().
 */
package nz.co.alvorio.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import di.AppComponent2;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.interactor.RegistrationInteractor;
import nz.co.alvorio.android.interactor.RegistrationResultAction;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.BillingPeriod;
import nz.co.alvorio.android.model.DailyUsage;
import nz.co.alvorio.android.model.TransactionResult;
import nz.co.alvorio.android.services.dto.TokensDto;
import nz.co.alvorio.android.services.exception.AbstractServiceError;
import nz.co.alvorio.android.services.exception.AlvorioErrorCode;
import nz.co.alvorio.stub.StubServer;

/**
 * The app's own services, as its production component builds and signs them and pointed at the
 * stand-in by the app's endpoint setting, sign in, read the customer, the reviews and the daily
 * usage, and a top-up changes the balance that the customer call returns after it; a refused call
 * reaches the app as the error code it branches on.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void signedInServicesReadTheAccountAndATopUpChangesTheBalance() throws Exception {
        AlvorioApplication app = (AlvorioApplication) RuntimeEnvironment.getApplication();
        // If the server had started on another port, every later call would miss it, so this is
        // checked first.
        assertEquals("http://localhost:" + server.port(), app.endPoint.url);
        // the services the component injects into the application's event handler
        LoginService login = app.appState.mLoginService;
        CustomerService customers = app.appState.mCustomerService;
        // the top-up screen's service: the component hands it only to screens' interactors
        Method payments = AppComponent2.class.getDeclaredMethod("paymentService");
        payments.setAccessible(true);
        PaymentService payment = (PaymentService) payments.invoke(app.component);

        String key = app.getString(R.string.consumer_key);
        String secret = app.getString(R.string.consumer_secret);
        TokensDto.RegistrationResult tokens = login.postCredential(key, secret, "sam@example.com", "letmein1",
                "device", "device", "Android", "Test device").toBlocking().first().getData();
        // stored in the session as a sign-in stores them; the client signs every later call with them
        new RegistrationResultAction(new RegistrationInteractor(login, app.session, null, key, secret),
                "sam@example.com").call(tokens);

        Account account = customers.getCustomer().toBlocking().first().getData().getAccount("1000101");
        List<BillingPeriod> reviews = customers.getAccountReviews("1000101").toBlocking().first().getData().periods;
        assertFalse(reviews.isEmpty());
        // The first active property's consumer id feeds the daily usage query, which covers the
        // last seven days up to today as ISO date strings.
        int consumerId = account.getActiveProperties().get(0).getConsumerId();
        List<DailyUsage> usage = customers.getDailyUsages(consumerId, LocalDate.now().minusDays(7).toString(),
                LocalDate.now().toString()).toBlocking().first().getData().dailyUsages;
        assertFalse(usage.isEmpty());
        assertTrue(usage.get(0).getUnits() > 0);

        // A card payment of 25 with payment method 11; the test expects it to succeed at once, so
        // the next customer read must show exactly 25 more, within 0.001.
        TransactionResult topUp = payment.makeLanriLix("1000101", 25, 11, "credit_card").toBlocking().first().getData();
        assertEquals(TransactionResult.TRANSACTION_SUCCESS, topUp.getTransactionStatus());
        Account after = customers.getCustomer().toBlocking().first().getData().getAccount("1000101");
        assertEquals(account.getBalance() + 25, after.getBalance(), 0.001);
    }

    @Test
    public void aCallWithoutATokenReachesTheAppAsTheCodeThatEndsTheSession() {
        AlvorioApplication app = (AlvorioApplication) RuntimeEnvironment.getApplication();
        // not signed in: the client sends the call unsigned and the server refuses it
        try {
            // toBlocking().first() surfaces the refused call as a RuntimeException, which
            // fromThrowable turns into the app's error for the code check.
            app.appState.mCustomerService.getCustomer().toBlocking().first();
            fail("the server accepted an unsigned call");
        } catch (RuntimeException e) {
            assertTrue(AbstractServiceError.fromThrowable(e).matchesErrorCode(AlvorioErrorCode.ERROR_INVALID_OAUTH_TOKEN));
        }
    }
}
