/*
 * Collects Property constructor arguments through chained setters, each returning the builder, and
 * passes them all to the Property constructor in createProperty. Fields left unset keep the Java
 * defaults of 0, false or null. The builder can be reused: each call makes a new Property that
 * shares the same registers, address, date and product objects.
 */
package nz.co.alvorio.android.model;

import java.util.Date;
import java.util.List;

public class PropertyBuilder {

  private int consumerId;

  private String connectionNumber;

  private String status;

  private String statusDetail;

  private String name;

  private Address address;

  private Date startDate;

  private Date endDate;

  /**
   * Held as an int to match the constructor parameter; Property widens it into its float field.
   */
  private int dailyConsumption;

  private List<MeterRegister> registers;

  /**
   * Becomes Property's limitedPreferredProduct.
   */
  private Product defaultProduct;

  private boolean isSmartMeter;

  private boolean hasAnnotations;

  private String utilityType;

  private String touPricingType;

  private boolean feedIn;

  /**
   * The argument order must match the Property constructor exactly, because several parameters
   * share a type (six Strings, two Dates, three booleans) and a swap would still compile.
   * Property's status checks call equals on status, so set a status before relying on them.
   */
  public Property createProperty() {
    return new Property(consumerId, connectionNumber, status, statusDetail, name, address,
        startDate, endDate, dailyConsumption, registers, defaultProduct, isSmartMeter,
        hasAnnotations, utilityType, touPricingType, feedIn);
  }

  public PropertyBuilder setAddress(Address address) {
    this.address = address;
    return this;
  }

  public PropertyBuilder setConnectionNumber(String connectionNumber) {
    this.connectionNumber = connectionNumber;
    return this;
  }

  public PropertyBuilder setConsumerId(int consumerId) {
    this.consumerId = consumerId;
    return this;
  }

  public PropertyBuilder setDailyConsumption(int dailyConsumption) {
    this.dailyConsumption = dailyConsumption;
    return this;
  }

  public PropertyBuilder setDefaultProduct(Product defaultProduct) {
    this.defaultProduct = defaultProduct;
    return this;
  }

  public PropertyBuilder setEndDate(Date endDate) {
    this.endDate = endDate;
    return this;
  }

  public PropertyBuilder setFeedIn(boolean feedIn) {
    this.feedIn = feedIn;
    return this;
  }

  public PropertyBuilder setHasAnnotations(boolean hasAnnotations) {
    this.hasAnnotations = hasAnnotations;
    return this;
  }

  public PropertyBuilder setIsSmartMeter(boolean isSmartMeter) {
    this.isSmartMeter = isSmartMeter;
    return this;
  }

  public PropertyBuilder setName(String name) {
    this.name = name;
    return this;
  }

  public PropertyBuilder setRegisters(List<MeterRegister> registers) {
    this.registers = registers;
    return this;
  }

  public PropertyBuilder setStartDate(Date startDate) {
    this.startDate = startDate;
    return this;
  }

  public PropertyBuilder setStatus(String status) {
    this.status = status;
    return this;
  }

  public PropertyBuilder setStatusDetail(String statusDetail) {
    this.statusDetail = statusDetail;
    return this;
  }

  public PropertyBuilder setTouPricingType(String touPricingType) {
    this.touPricingType = touPricingType;
    return this;
  }

  public PropertyBuilder setUtilityType(String utilityType) {
    this.utilityType = utilityType;
    return this;
  }
}
