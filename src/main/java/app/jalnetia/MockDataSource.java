/*
 * Every method returns one response DTO, and most take no arguments; only getTimeline and
 * setDefaultPaymentMethod receive request values. None declares a checked exception, so
 * MockDataProvider, which reads each answer from a JSON asset, has to raise read failures
 * unchecked.
 */
package app.jalnetia;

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

/**
 * The canned responses the mock (demo) services answer with.
 */
public interface MockDataSource {

    CustomerDto getCustomer();

    BillingPeriodsForPropertyDto getAccountReviews();

    AlertDto getAlerts();

    AnnotationsDto getAnnotations();

    PromotionDto getCurrentPromotion();

    DailyUsageDto getDailyUsages();

    /**
     * MockDataProvider reads a separate asset for this than for getDailyUsages.
     */
    HalfHourUsageDto getHalfHourUsage();

    ContactUsDto loadContactUsNumbers();

    HelpDto loadHelp();

    ProductsUsedP4Dto loadProductsUsed();

    NotificationsDto loadNotificationSettings();

    /** The timeline entries that occurred from start to end (ISO date-times). */
    TimelineEntriesForAccountDto getTimeline(String start, String end);

    /**
     * No feedback content is passed; MockDataProvider returns its stored success response.
     */
    BaseResponse sendFeedback();

    SwitchingMediaDto getSwitchingMedia();

    /**
     * MockDataProvider ignores id, accountNumber and type and returns the stored list.
     */
    PaymentMethodsDto setDefaultPaymentMethod(int id, String accountNumber, String type);

    /**
     * Takes no credentials; MockDataProvider answers from its stored tokens asset.
     */
    TokensDto postCredential();

    /**
     * Receives no readings; the answer comes from the stored readings asset.
     */
    SubmitMeterReadingResponse sendMeterReadings();

    /** The result of a top-up or purchase payment. */
    TransactionResponseDto payments();

    ProductsForPropertyDto getProducts();

    ProductRatesDto getProductRates();
}
