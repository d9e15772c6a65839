/*
 * Holds the basic and advanced notification lists, filled by Gson through the serialized names and
 * carried between Android components as a Parcel. writeToParcel and the Parcel constructor must
 * keep the same order, basic list first, then advanced. clone builds new lists holding each
 * element's own clone() result.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class NotificationSettings extends BaseModel
{
	/**
	 * The basic notifications from the API.
	 */
	@SerializedName("basic")
	public final List<BasicNotification> basicNotifications;

	/**
	 * The advanced notifications from the API.
	 */
	@SerializedName("advanced")
	public final List<AdvancedNotification> advancedNotifications;

	public NotificationSettings(final List<BasicNotification> basicNotifications, final List<AdvancedNotification> advancedNotifications)
	{
		this.basicNotifications = basicNotifications;
		this.advancedNotifications = advancedNotifications;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// A null list is written with length -1, and createTypedArrayList on the reading side
		// turns that back into null.
		dest.writeTypedList(basicNotifications);
		dest.writeTypedList(advancedNotifications);
	}

	@Override
	public NotificationSettings clone()
	{
		// Both lists must be non-null here, since iterating a null list throws a
		// NullPointerException.
		List<BasicNotification> clonedBasicNotifications = new ArrayList<>();
		for (BasicNotification basicNotification : basicNotifications)
		{
			clonedBasicNotifications.add(basicNotification.clone());
		}

		List<AdvancedNotification> clonedAdvancedNotifications = new ArrayList<>();
		for (AdvancedNotification advancedNotification : advancedNotifications)
		{
			clonedAdvancedNotifications.add(advancedNotification.clone());
		}

		return new NotificationSettings(clonedBasicNotifications, clonedAdvancedNotifications);
	}

	/**
	 * Parcelable creator.
	 */
	public static final Parcelable.Creator<NotificationSettings> CREATOR = new Parcelable.Creator<NotificationSettings>()
	{
		@Override
		public NotificationSettings createFromParcel(Parcel source)
		{
			return new NotificationSettings(source);
		}

		@Override
		public NotificationSettings[] newArray(int size)
		{
			return new NotificationSettings[size];
		}
	};

	/**
	 * Reconstructs {@link NotificationSettings} from Parcel.
	 */
	public NotificationSettings(Parcel source)
	{
		// Reads in the same order writeToParcel wrote; swapping these two lines would hand each
		// list the other's data.
		basicNotifications = source.createTypedArrayList(BasicNotification.CREATOR);
		advancedNotifications = source.createTypedArrayList(AdvancedNotification.CREATOR);
	}
}
