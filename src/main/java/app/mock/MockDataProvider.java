/*
 * Implements MockDataSource by mapping each method to one JSON file under mock/ and parsing it
 * with the AssetJsonLoader into the method's DTO type. All reads go through read, which builds the
 * path and turns IOException into IllegalStateException. getTimeline also trims the parsed entries
 * to the requested range. No state besides the loader is kept, so setDefaultPaymentMethod and the
 * send or post calls answer the same way whatever they are given.
 */
package app.mock;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;

import app.jalnetia.MockDataSource;
import dates.DateUtils2;
import nz.co.alvorio.android.model.TimeLineEvent;
import nz.co.alvorio.android.services.dto.AlertDto;
import nz.co.alvorio.android.services.dto.AnnotationsDto;
import nz.co.alvorio.android.services.dto.BaseResponse;
import nz.co.alvorio.android.services.dto.BillingPeriodsForPropertyDto;
import nz.co.alvorio.android.services.dto.ContactUsDto;
import nz.co.alvorio.android.services.dto.CustomerDto;
import nz.co.alvorio.android.services.dto.DailyUsageDto;
import nz.co.alvorio.android.services.dto.HalfHourUsageDto;
import nz.co.alvorio.android.services.dto.HelpDto;
import nz.co.alvorio.android.services.dto.NotificationsDto;
import nz.co.alvorio.android.services.dto.PaymentMethodsDto;
import nz.co.alvorio.android.services.dto.ProductRatesDto;
import nz.co.alvorio.android.services.dto.ProductsForPropertyDto;
import nz.co.alvorio.android.services.dto.ProductsUsedP4Dto;
import nz.co.alvorio.android.services.dto.PromotionDto;
import nz.co.alvorio.android.services.dto.SubmitMeterReadingResponse;
import nz.co.alvorio.android.services.dto.SwitchingMediaDto;
import nz.co.alvorio.android.services.dto.TimelineEntriesForAccountDto;
import nz.co.alvorio.android.services.dto.TokensDto;
import nz.co.alvorio.android.services.dto.TransactionResponseDto;
import nz.co.alvorio.android.util.AssetJsonLoader;

/**
 * Answers the mock services with the demo responses kept as JSON under assets/mock/.
 */
public class MockDataProvider implements MockDataSource {

    public final AssetJsonLoader loader;

    public MockDataProvider(AssetJsonLoader loader) {
        this.loader = loader;
    }

    /** Reads one canned response; a missing or broken asset surfaces as the call's error. */
    protected <T> T read(Class<T> type, String name) {
        try {
            // For example, name "customer" reads mock/customer.json, parsed into the given type.
            return loader.load(type, "mock/" + name + ".json");
        } catch (IOException e) {
            // The interface methods declare no checked exceptions, so the IOException is wrapped
            // unchecked, with the asset name in its message.
            throw new IllegalStateException("Mock response " + name + " unreadable", e);
        }
    }

    @Override
    public CustomerDto getCustomer() {
        return read(CustomerDto.class, "customer");
    }

    @Override
    public BillingPeriodsForPropertyDto getAccountReviews() {
        return read(BillingPeriodsForPropertyDto.class, "reviews");
    }

    @Override
    public AlertDto getAlerts() {
        return read(AlertDto.class, "alerts");
    }

    @Override
    public AnnotationsDto getAnnotations() {
        return read(AnnotationsDto.class, "annotations");
    }

    @Override
    public PromotionDto getCurrentPromotion() {
        return read(PromotionDto.class, "promotion");
    }

    @Override
    public DailyUsageDto getDailyUsages() {
        // "usage" here and "usages" below are separate assets for daily and half-hour data.
        return read(DailyUsageDto.class, "usage");
    }

    @Override
    public HalfHourUsageDto getHalfHourUsage() {
        return read(HalfHourUsageDto.class, "usages");
    }

    @Override
    public ContactUsDto loadContactUsNumbers() {
        return read(ContactUsDto.class, "contact_info");
    }

    @Override
    public HelpDto loadHelp() {
        return read(HelpDto.class, "help");
    }

    @Override
    public ProductsUsedP4Dto loadProductsUsed() {
        return read(ProductsUsedP4Dto.class, "products_used");
    }

    @Override
    public NotificationsDto loadNotificationSettings() {
        return read(NotificationsDto.class, "notifications");
    }

    @Override
    public TimelineEntriesForAccountDto getTimeline(String start, String end) {
        // The whole stored timeline is parsed first, then filtered in place, so the range only
        // narrows what the asset holds and never adds entries.
        TimelineEntriesForAccountDto timeline = read(TimelineEntriesForAccountDto.class, "timeline");
        try {
            Date from = DateUtils2.parseIsoDateTime(start);
            Date to = DateUtils2.parseIsoDateTime(end);
            // Removal goes through the iterator, since removing from the list inside a for-each
            // would throw ConcurrentModificationException. The entries list must be modifiable and
            // non-null, and each entry needs a date.
            for (Iterator<TimeLineEvent> it = timeline.data.entries.iterator(); it.hasNext(); ) {
                Date at = it.next().date;
                // before and after are strict, so an entry dated exactly at start or at end is
                // kept, while one a millisecond outside either bound is removed. With start later
                // than end, every entry goes.
                if (at.before(from) || at.after(to)) {
                    it.remove();
                }
            }
        } catch (ParseException e) {
            // A malformed start or end fails the call just like an unreadable asset, through the
            // same unchecked exception type.
            throw new IllegalStateException("Timeline range unreadable", e);
        }
        return timeline;
    }

    @Override
    public BaseResponse sendFeedback() {
        return read(BaseResponse.class, "success");
    }

    @Override
    public SwitchingMediaDto getSwitchingMedia() {
        return read(SwitchingMediaDto.class, "switch_in_progress");
    }

    /** The demo account's payment methods; the choice itself is not kept. */
    @Override
    public PaymentMethodsDto setDefaultPaymentMethod(int id, String accountNumber, String type) {
        return read(PaymentMethodsDto.class, "payment_methods");
    }

    @Override
    public TokensDto postCredential() {
        return read(TokensDto.class, "tokens");
    }

    @Override
    public SubmitMeterReadingResponse sendMeterReadings() {
        return read(SubmitMeterReadingResponse.class, "readings");
    }

    @Override
    public TransactionResponseDto payments() {
        // Every payment, of any kind, gets the one stored transaction result.
        return read(TransactionResponseDto.class, "transaction");
    }

    @Override
    public ProductsForPropertyDto getProducts() {
        return read(ProductsForPropertyDto.class, "products");
    }

    @Override
    public ProductRatesDto getProductRates() {
        return read(ProductRatesDto.class, "rates");
    }
}
