/*
 * Answers the customer service interface from a MockDataSource instead of the network. Most
 * getters wrap a data-source call in the inherited query helper to get an Observable, and
 * getAnnotations returns the data-source value directly. Calls the demo does not serve return
 * null, or an empty Observable for note categories. Request arguments are ignored apart from
 * setDefaultPaymentMethod and getTimeline, which forward them. The constructor hands the data
 * source to MockService, and the lambdas read it through the inherited dataSource field or their
 * own parameter.
 */
package nz.co.alvorio.android.services.mock;

import app.jalnetia.MockDataSource;
import mockdata.MockService;

import java.util.Date;

import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.services.dto.AlertDto;
import nz.co.alvorio.android.services.dto.AnnotationCreateDto;
import nz.co.alvorio.android.services.dto.AnnotationsDto;
import nz.co.alvorio.android.services.dto.BaseResponse;
import nz.co.alvorio.android.services.dto.BillingPeriodsForPropertyDto;
import nz.co.alvorio.android.services.dto.CategoriesDto;
import nz.co.alvorio.android.services.dto.CategoryDto;
import nz.co.alvorio.android.services.dto.ChatStatusDto;
import nz.co.alvorio.android.services.dto.ContactUsDto;
import nz.co.alvorio.android.services.dto.CustomerDto;
import nz.co.alvorio.android.services.dto.DailyUsageDto;
import nz.co.alvorio.android.services.dto.HalfHourUsageDto;
import nz.co.alvorio.android.services.dto.HelpDto;
import nz.co.alvorio.android.services.dto.LegalDto;
import nz.co.alvorio.android.services.dto.NotificationsDto;
import nz.co.alvorio.android.services.dto.PaymentAmountDTO;
import nz.co.alvorio.android.services.dto.PaymentDatesDTO;
import nz.co.alvorio.android.services.dto.PaymentMethodsDto;
import nz.co.alvorio.android.services.dto.ProductsUsedP4Dto;
import nz.co.alvorio.android.services.dto.PromotionDto;
import nz.co.alvorio.android.services.dto.RatesDto;
import nz.co.alvorio.android.services.dto.ReadNotificationsDTO;
import nz.co.alvorio.android.services.dto.RegisterReadingsDto;
import nz.co.alvorio.android.services.dto.SendNotificationSettingsDTO;
import nz.co.alvorio.android.services.dto.SummaryDto;
import nz.co.alvorio.android.services.dto.SwitchingMediaDto;
import nz.co.alvorio.android.services.dto.TimelineEntriesForAccountDto;
import nz.co.alvorio.android.services.dto.UpdatePaymentAmountRequestDTO;
import nz.co.alvorio.android.services.dto.UpdatePaymentDateDTO;
import nz.co.alvorio.android.services.dto.UpdatePaymentDateRequestDTO;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * The Retrofit parameter annotations mirror the interface; nothing in this class reads them.
 */
public class MockCustomerService extends MockService implements CustomerService {

    /**
     * The data source goes to MockService; the methods below reach it through the inherited
     * dataSource field.
     */
    public MockCustomerService(MockDataSource dataSource) {
        super(dataSource);
    }

    @Override
    public Observable<BillingPeriodsForPropertyDto> getAccountReviews(@Path("account_number") String accountNumber) {
        // The account number is ignored, so every account gets the same billing periods; the
        // lambda reads the dataSource field rather than its ds parameter.
        return query(ds -> dataSource.getAccountReviews());
    }

    @Override
    public Observable<AlertDto> getAlerts(@Path("account_number") String accountNumber) {
        return query(ds -> dataSource.getAlerts());
    }

    @Override
    public AnnotationsDto getAnnotations(@Path("consumer_id") int consumerId, @Query("from") String from, @Query("to") String to) {
        // Unlike the other served getters, this returns the data-source value directly without
        // query, matching the interface's plain return type; the consumer id and from/to range are
        // ignored.
        return dataSource.getAnnotations();
    }

    @Override
    public AnnotationCreateDto createAnnotation(@Path("consumer_id") int consumerId, @Field("annotation[started_at]") String startDate, @Field("annotation[annotation_category_id]") int categoryId, @Field("annotation[ended_at]") String endDate, @Field("annotation[description]") String description) {
        // Creating, updating and deleting annotations are not served: each returns null rather
        // than a DTO or Response.
        return null;
    }

    @Override
    public AnnotationCreateDto updateAnnotation(@Path("consumer_id") int consumerId, @Path("annotation_id") int annotationId, @Field("annotation[started_at]") String startDate, @Field("annotation[annotation_category_id]") int categoryId, @Field("annotation[ended_at]") String endDate, @Field("annotation[description]") String description) {
        return null;
    }

    @Override
    public Response deleteAnnotation(@Path("consumer_id") int consumerId, @Path("annotation_id") int annotationId) {
        return null;
    }

    @Override
    public Observable<CategoriesDto> getAnnotationCategories(@Path("consumer_id") int consumerId) {
        // The demo's assets hold no note categories, so none are given.
        return Observable.empty();
    }

    /**
     * Category creation and deletion return null instead of an Observable, unlike
     * getAnnotationCategories, which returns an empty one.
     */
    @Override
    public Observable<CategoryDto> createAnnotationCategory(@Path("consumer_id") int consumerId, @Field("category[name]") String name, @Field("category[icon_name]") String iconName, @Field("category[visible]") boolean visible) {
        return null;
    }

    @Override
    public Observable<CategoryDto> deleteAnnotationCategory(@Path("consumer_id") int consumerId, @Path("id") int categoryId) {
        return null;
    }

    /**
     * Chat status and sending a question are not served and return null.
     */
    @Override
    public final Observable<ChatStatusDto> getChatStatus(String accountNumber) {
        return null;
    }

    @Override
    public final Observable<Void> sendQuestion(String firstName, String lastName, boolean isOwner, String question, String email) {
        return null;
    }

    @Override
    public final Observable<PromotionDto> getCurrentPromotion() {
        // Promotion and customer come from the data source with no arguments, so the demo has one
        // fixed customer.
        return query(ds -> dataSource.getCurrentPromotion());
    }

    @Override
    public final Observable<CustomerDto> getCustomer() {
        return query(ds -> dataSource.getCustomer());
    }

    /**
     * Register readings and rates return null; only daily and half-hour usage are served.
     */
    @Override
    public Observable<RegisterReadingsDto> getRegisterReadings(@Path("consumer_id") int customerId, @Query("from") String fromDate, @Query("to") String toDate) {
        return null;
    }

    @Override
    public Observable<DailyUsageDto> getDailyUsages(@Path("consumer_id") int customerId, @Query("from_date") String start, @Query("to_date") String end) {
        // The from_date/to_date range is ignored, so any requested period yields the same daily
        // usages.
        return query(ds -> dataSource.getDailyUsages());
    }

    @Override
    public Observable<HalfHourUsageDto> getHalfHourUsage(@Path("consumer_id") int customerId, @Query("from") String startTime, @Query("to") String endTime) {
        // The time range and consumer id are ignored, and getSolarHalfHourUsage returns the same
        // half-hour data.
        return query(ds -> dataSource.getHalfHourUsage());
    }

    @Override
    public Observable<RatesDto> getRates(@Path("consumer_id") int customerId) {
        return null;
    }

    /**
     * Legal links and the summary return null.
     */
    @Override
    public final Observable<LegalDto> getLegalLinks() {
        return null;
    }

    @Override
    public final Observable<ContactUsDto> loadContactUsNumbers(String accountNumber) {
        // The account number is ignored; the contact numbers come from the data source unchanged.
        return query(ds -> dataSource.loadContactUsNumbers());
    }

    @Override
    public Observable<SummaryDto> getSummary(@Path("account_number") String accountNumber) {
        return null;
    }

    @Override
    public final Observable<HelpDto> loadHelp() {
        return query(ds -> dataSource.loadHelp());
    }

    /**
     * sendNotificationSettingsP4 makes this same data-source call, so settings read after a save
     * are unchanged.
     */
    @Override
    public Observable<NotificationsDto> loadNotificationSettingsP4(@Path("account_number") String accountNumber) {
        return query(ds -> dataSource.loadNotificationSettings());
    }

    @Override
    public Observable<NotificationsDto> sendNotificationSettingsP4(@Path("account_number") String accountNumber, @Body SendNotificationSettingsDTO sendNotificationSettingsDTO) {
        // The demo keeps no changes; it answers with the settings it loads.
        return query(ds -> dataSource.loadNotificationSettings());
    }

    @Override
    public Observable<ProductsUsedP4Dto> loadProductsUsedP4(@Path("account_number") String accountNumber, @Path("billing_id") String billingId) {
        // The billing period is ignored; every period gets the same products used.
        return query(ds -> dataSource.loadProductsUsed());
    }

    /**
     * Current and per-period products used both come from dataSource.loadProductsUsed, so they
     * always match.
     */
    @Override
    public Observable<ProductsUsedP4Dto> loadProductsUsedCurrentP4(@Path("account_number") String accountNumber) {
        return query(ds -> dataSource.loadProductsUsed());
    }

    /**
     * Marking notifications as read returns null.
     */
    @Override
    public Observable<Response> markNotificationAsRead(@Path("account_number") String accountNumber, ReadNotificationsDTO readNotificationsDTO) {
        return null;
    }

    @Override
    public Observable<BaseResponse> sendPushNotificationTest(@Path("account_number") String accountNumber, @Field("bogus") String bogus) {
        // Answered as feedback is: with the canned success response.
        return query(ds -> dataSource.sendFeedback());
    }

    /**
     * The feedback text and the require_response flag are not read; the response is the data
     * source's sendFeedback value.
     */
    @Override
    public Observable<BaseResponse> sendFeedback(@Field("text") String text, @Field("require_response") Boolean requireResponse) {
        return query(ds -> dataSource.sendFeedback());
    }

    /**
     * This Observable variant returns null, while the callback variant below does nothing and
     * never invokes its callback.
     */
    @Override
    public Observable<BaseResponse> sendMobileMetrics(@Field("device_type") String deviceType, @Field("date_demo_mode_first_used") Date dateDemoModeFirstUsed, @Field("build_number") double buildNumber, @Field("device_key") String device_key, @Field("os_version") String os_version) {
        return null;
    }

    @Override
    public void sendMobileMetrics(@Field("device_type") String deviceType, @Field("date_demo_mode_first_used") Date dateDemoModeFirstUsed, @Field("build_number") double buildNumber, @Field("device_key") String device_key, @Field("os_version") String os_version, Callback<BaseResponse> callback) {
    }

    /**
     * Unlike most getters here, this lambda reads its ds parameter instead of the dataSource
     * field.
     */
    @Override
    public final Observable<SwitchingMediaDto> getSwitchingMedia() {
        return query(ds -> ds.getSwitchingMedia());
    }

    /**
     * Payment amount, payment date and payment dates calls return null.
     */
    @Override
    public final Observable<PaymentAmountDTO> updatePaymentAmount(String customerId, UpdatePaymentAmountRequestDTO updatePaymentRequest) {
        return null;
    }

    @Override
    public final Observable<UpdatePaymentDateDTO> updatePaymentDate(String customerId, UpdatePaymentDateRequestDTO updatePaymentRequest) {
        return null;
    }

    @Override
    public final Observable<PaymentDatesDTO> getPaymentDates(String customerId) {
        return null;
    }

    /**
     * The data source receives id first, then accountNumber, then type, which differs from this
     * method's parameter order.
     */
    @Override
    public Observable<PaymentMethodsDto> setDefaultPaymentMethod(@Path("account_number") String accountNumber, @Field("id") int id, @Field("type") String type) {
        // Forwards request arguments to the data source, as getTimeline does.
        return query((MockDataSource ds) -> ds.setDefaultPaymentMethod(id, accountNumber, type));
    }

    /**
     * PDF download returns null.
     */
    @Override
    public Observable<Response> downloadPDF(@Path("txn_id") int id, @Path("account_number") String accountNumber) {
        return null;
    }

    /**
     * The account number is ignored; only the from_time and to_time strings reach the data source,
     * unparsed here.
     */
    @Override
    public Observable<TimelineEntriesForAccountDto> getTimeline(@Path("account_number") String accountNumber, @Query("from_time") String startDate, @Query("to_time") String endDate) {
        return query(ds -> ds.getTimeline(startDate, endDate));
    }

    /**
     * Reuses getHalfHourUsage's data-source call, so solar and ordinary half-hour usage are
     * identical.
     */
    @Override
    public Observable<HalfHourUsageDto> getSolarHalfHourUsage(@Path("consumer_id") int customerId, @Query("from") String startTime, @Query("to") String endTime) {
        return query(ds -> dataSource.getHalfHourUsage());
    }

}
