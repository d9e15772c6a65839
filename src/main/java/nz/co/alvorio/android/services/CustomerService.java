/*
 * Declares the account, property, content and settings HTTP calls for Retrofit, which builds the
 * implementation and fills each path placeholder, query parameter, form field or body from the
 * matching argument. Account calls are keyed by the account number string and property calls by
 * the integer consumer id. Most calls return an rx Observable that sends its request when
 * subscribed, one overload reports through a Callback, and the annotation calls return their
 * result directly and block the caller. Retrofit rejects a null path value and leaves null query
 * or field values out of the request.
 */
package nz.co.alvorio.android.services;

import java.util.Date;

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
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface CustomerService {

  @GET("/v4/accounts")
  rx.Observable<CustomerDto> getCustomer();

  @GET("/v4/accounts/{account_number}/customer_web_chat_status")
  rx.Observable<ChatStatusDto> getChatStatus(@Path("account_number") final String accountNo);

  /**
   * The timeline range is named from_time and to_time, while the half-hour calls use from and to
   * and daily usage uses from_date and to_date. The strings are sent exactly as given, so callers
   * must format them themselves.
   */
  @GET("/v4/accounts/{account_number}/timeline")
  rx.Observable<TimelineEntriesForAccountDto> getTimeline(@Path("account_number") final String accountNo,
      @Query("from_time") final String startDate,
      @Query("to_time") final String endDate);

  @GET("/v4/accounts/{account_number}/summary")
  rx.Observable<SummaryDto> getSummary(@Path("account_number") final String accountNo);

  @GET("/v4/accounts/{account_number}/reviews")
  rx.Observable<BillingPeriodsForPropertyDto> getAccountReviews(@Path("account_number") final String accountNo);

  /**
   * Half-hour consumption. getSolarHalfHourUsage below uses the same query names and the same DTO
   * but reads the feed_in_generation path, so one parser handles both.
   */
  @GET("/v4/properties/{consumer_id}/usages")
  rx.Observable<HalfHourUsageDto> getHalfHourUsage(@Path("consumer_id") final int consumerId,
      @Query("from") final String startDate,
      @Query("to") final String endDate);

  @GET("/v4/properties/{consumer_id}/feed_in_generation")
  rx.Observable<HalfHourUsageDto> getSolarHalfHourUsage(@Path("consumer_id") final int consumerId,
      @Query("from") final String startDate,
      @Query("to") final String endDate);

  @GET("/v4/properties/{consumer_id}/register_readings")
  rx.Observable<RegisterReadingsDto> getRegisterReadings(@Path("consumer_id") final int consumerId,
      @Query("from") final String startDate,
      @Query("to") final String endDate);

  /**
   * The path is the singular usage, not the plural usages used for half-hour data, and its range
   * parameters are named differently.
   */
  @GET("/v4/properties/{consumer_id}/usage")
  rx.Observable<DailyUsageDto> getDailyUsages(@Path("consumer_id") final int consumerId,
      @Query("from_date") final String startDate,
      @Query("to_date") final String endDate);

  @GET("/v4/properties/{consumer_id}/rates")
  rx.Observable<RatesDto> getRates(@Path("consumer_id") final int consumerId);

  @GET("/v4/contents/switch_in_progress")
  rx.Observable<SwitchingMediaDto> getSwitchingMedia();

  @GET("/v4/accounts/{account_number}/alerts")
  rx.Observable<AlertDto> getAlerts(@Path("account_number") final String accountNo);

  @GET("/v4/promotions/current")
  rx.Observable<PromotionDto> getCurrentPromotion();

  @GET("/v4/legal")
  rx.Observable<LegalDto> getLegalLinks();

  @GET("/v4/accounts/{account_number}/contact_info")
  rx.Observable<ContactUsDto> loadContactUsNumbers(@Path("account_number") final String accountNo);

  /**
   * mockValue must be non-null, since a null field is left out and the form would then be empty.
   */
  @POST("/v4/accounts/{account_number}/test_push_notifications")
  @FormUrlEncoded
  rx.Observable<BaseResponse> sendPushNotificationTest(@Path("account_number") final String accountNo,
      @Field("bogus") final String mockValue); // Placeholder field; a form-encoded request needs at least one field

  /**
   * requireResponse is boxed, so null drops require_response from the form entirely, whereas
   * sendQuestion takes a primitive and always sends it.
   */
  @POST("/v4/feedback")
  @FormUrlEncoded
  rx.Observable<BaseResponse> sendFeedback(@Field("text") final String check,
      @Field("require_response") final Boolean requireResponse);

  /**
   * The attachment goes as two bracketed form fields, and passing null for both data and
   * contentType omits them, leaving a plain text enquiry.
   */
  @POST("/v4/accounts/{account_number}/contact_us")
  @FormUrlEncoded
  rx.Observable<Void> sendQuestion(@Path("account_number") final String accountNo,
      @Field("text") final String check,
      @Field("require_response") final boolean requireResponse,
      @Field("attachment[content]") final String data,
      @Field("attachment[content_type]") final String contentType);

  /**
   * Callback form: returns at once and hands the result or failure to callback on Retrofit's
   * callback executor. Non-string fields are sent as their toString text, so a buildNumber of 123
   * goes out as 123.0 and the Date in its default toString form.
   */
  @POST("/v4/mobile_metrics")
  @FormUrlEncoded
  void sendMobileMetrics(
      @Field("device_type") final String deviceType,
      @Field("date_demo_mode_first_used") final Date dateDemoModeFirstUsed,
      @Field("build_number") final double buildNumber,
      @Field("device_key") final String deviceKey,
      @Field("os_version") final String osVersion,
      final Callback<BaseResponse> callback
  );

  /**
   * Same request as the overload above, but nothing is sent until the returned Observable is
   * subscribed.
   */
  @POST("/v4/mobile_metrics")
  @FormUrlEncoded
  rx.Observable<BaseResponse> sendMobileMetrics(
      @Field("device_type") final String deviceType,
      @Field("date_demo_mode_first_used") final Date dateDemoModeFirstUsed,
      @Field("build_number") final double buildNumber,
      @Field("device_key") final String deviceKey,
      @Field("os_version") final String osVersion
  );

  /**
   * Uses the literal segment current where loadProductsUsedP4 puts a billing id, and both replies
   * share ProductsUsedP4Dto.
   */
  @GET("/v4/accounts/{account_number}/reviews/current")
  rx.Observable<ProductsUsedP4Dto> loadProductsUsedCurrentP4(
      @Path("account_number") final String accountNo);

  @GET("/v4/accounts/{account_number}/reviews/{billing_id}")
  rx.Observable<ProductsUsedP4Dto> loadProductsUsedP4(
      @Path("account_number") final String accountNo, @Path("billing_id") final String billId);

  /**
   * Returns the raw Response, so no body is converted and callers get only what they read from the
   * status, headers or body themselves.
   */
  @POST("/v4/accounts/{account_number}/notifications/read")
  rx.Observable<Response> markNotificationAsRead(@Path("account_number") final String accountNo,
      @Body final ReadNotificationsDTO dto);

  @GET("/v4/accounts/{account_number}/settings/notifications_extended")
  rx.Observable<NotificationsDto> loadNotificationSettingsP4(@Path("account_number") final String accountNo);

  /**
   * The path arguments are listed with txn_id first, but Retrofit matches them by name, so the URL
   * is unaffected. The raw Response keeps the body as unconverted bytes.
   */
  @GET("/v4/accounts/{account_number}/downloads/txn/{txn_id}")
  rx.Observable<Response> downloadPDF(@Path("txn_id") final int txnId,
      @Path("account_number") final String accountNo);

  /**
   * Same path as loadNotificationSettingsP4 but sent as PUT with the settings DTO as the body, and
   * the reply reuses NotificationsDto.
   */
  @PUT("/v4/accounts/{account_number}/settings/notifications_extended")
  rx.Observable<NotificationsDto> sendNotificationSettingsP4(@Path("account_number") final String accountNo,
      @Body final SendNotificationSettingsDTO dto);

  @GET("/v4/help/faq")
  rx.Observable<HelpDto> loadHelp();

  /**
   * This PUT sends form fields rather than a body, with the int id written as decimal text next to
   * its type.
   */
  @PUT("/v4/accounts/{account_number}/default_payment_methods")
  @FormUrlEncoded
  rx.Observable<PaymentMethodsDto> setDefaultPaymentMethod(
          @Path("account_number") final String accountNo,
          @Field("id") final int id,
          @Field("type") final String type);

  /**
   * Unlike setDefaultPaymentMethod, this PUT sends the request DTO as a converted body.
   */
  @PUT("/v4/accounts/{account_number}/payment")
  rx.Observable<PaymentAmountDTO> updatePaymentAmount(@Path("account_number") final String accountNo, @Body final
  UpdatePaymentAmountRequestDTO updatePaymentRequest);

  @GET("/v4/accounts/{account_number}/payment_date")
  rx.Observable<PaymentDatesDTO> getPaymentDates(@Path("account_number") final String accountNo);

  /**
   * Shares the payment_date path with getPaymentDates, but the PUT reply is a different DTO from
   * the GET reply.
   */
  @PUT("/v4/accounts/{account_number}/payment_date")
  rx.Observable<UpdatePaymentDateDTO> updatePaymentDate(@Path("account_number") final String accountNo, @Body final
  UpdatePaymentDateRequestDTO updatePaymentDateRequest);

  @GET("/v4/properties/{consumer_id}/annotation_categories")
  rx.Observable<CategoriesDto> getAnnotationCategories(@Path("consumer_id") final int consumerId);

  /**
   * Bracketed field names group the values under category, and visible is a primitive, so it is
   * always sent as true or false.
   */
  @FormUrlEncoded
  @POST("/v4/properties/{consumer_id}/annotation_categories")
  rx.Observable<CategoryDto> createAnnotationCategory(@Path("consumer_id") final int consumerId,
      @Field("category[name]") final String annotationCategoryName,
      @Field("category[icon_name]") final String annotationCategoryIcon,
      @Field("category[visible]") final boolean annotationCategoryVisible
  );

  /**
   * Both ids travel in the path, and the DELETE still expects a CategoryDto in the reply.
   */
  @DELETE("/v4/properties/{consumer_id}/annotation_categories/{id}")
  rx.Observable<CategoryDto> deleteAnnotationCategory(@Path("consumer_id") final int consumerId,
      @Path("id") final int annotationCategoryId);

  /**
   * Synchronous: blocks the calling thread until the reply is converted and throws on network or
   * HTTP failure, so it must run off the Android main thread.
   */
  @GET("/v4/properties/{consumer_id}/annotations")
  AnnotationsDto getAnnotations(@Path("consumer_id") final int consumerId,
      @Query("from") final String startDate,
      @Query("to") final String endDate);

  /**
   * Also synchronous. Both times are sent as the given strings and the category id as decimal
   * text, all nested under annotation.
   */
  @FormUrlEncoded
  @POST("/v4/properties/{consumer_id}/annotations")
  AnnotationCreateDto createAnnotation(@Path("consumer_id") final int consumerId,
      @Field("annotation[started_at]") final String annotationStartDate,
      @Field("annotation[annotation_category_id]") final int annotationCategoryId,
      @Field("annotation[ended_at]") final String annotationEndDate,
      @Field("annotation[description]") final String annotationDescription
  );

  /**
   * Same fields as createAnnotation, plus the annotation id in the path, sent as PUT.
   */
  @FormUrlEncoded
  @PUT("/v4/properties/{consumer_id}/annotations/{annotation_id}")
  AnnotationCreateDto updateAnnotation(@Path("consumer_id") final int consumerId,
      @Path("annotation_id") final int annotationId,
      @Field("annotation[started_at]") final String annotationStartDate,
      @Field("annotation[annotation_category_id]") final int annotationCategoryId,
      @Field("annotation[ended_at]") final String annotationEndDate,
      @Field("annotation[description]") final String annotationDescription
  );

  /**
   * Synchronous, and returns the raw Response, so no body is converted after the delete.
   */
  @DELETE("/v4/properties/{consumer_id}/annotations/{annotation_id}")
  Response deleteAnnotation(@Path("consumer_id") final int consumerId,
      @Path("annotation_id") final int annotationId);

}
