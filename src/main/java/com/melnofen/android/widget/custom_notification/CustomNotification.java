/*
 * Parcelable notification that holds display settings plus typed content, built with chained
 * setters. show requires a type (checkType throws on -1), hands the notification to its host if
 * one is set, then posts it to the NotificationQueue singleton. Only the six scalar settings go
 * into a Parcel. host and content are not written, so an instance rebuilt from a Parcel has both
 * null.
 */
package com.melnofen.android.widget.custom_notification;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.notification2.BaseNotifyView;
import app.notification2.NotificationQueue;

public class CustomNotification<T> implements Parcelable {

    public int style = 0;
    public int duration = 0;
    public boolean cancelable;
    public boolean collapsible;
    public boolean autoHide = true;
    /**
     * -1 marks "not set"; checkType rejects it, so show needs setType called first.
     */
    public int type = -1;

    public BaseNotifyView<T> host;
    public T content;


    public CustomNotification() {

    }

    public final void checkType() {
        if (type == -1) {
            throw new IllegalArgumentException("type should be set");
        }
    }



    public int getDuration() {
        return duration;
    }

    public int getStyle() {
        return style;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public CustomNotification<T> setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
        return this;
    }

    public CustomNotification<T> setHost(BaseNotifyView<T> host) {
        this.host = host;
        return this;
    }

    public CustomNotification<T> setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        return this;
    }


    public CustomNotification<T> setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomNotification<T> setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public CustomNotification<T> setStyle(int style) {
        this.style = style;
        return this;
    }

    public CustomNotification<T> setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * With autoDispatch true the host is called at once, so setHost must have been called before.
     * With no host, getHost() returns null and the call throws NullPointerException.
     */
    public CustomNotification<T> setContent(T content, boolean autoDispatch) {
        this.content = content;
        if (autoDispatch)
            getHost().setNotification(this);
        return this;
    }

    @Nullable
    public T getContent() {
        return content;
    }

    public void show() {
        checkType();

        // A host, when present, receives the notification before it is posted to
        // NotificationQueue.
        if (host != null) {
            host.setNotification(this);
        }
        // The notification is posted even when no host is set.
        NotificationQueue.getInstance().post(this);
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (style, duration, cancelable, collapsible, autoHide, type) must match
        // the read order in the Parcel constructor, or fields are read into the wrong slots.
        // Booleans go out as byte 1 or 0.
        dest.writeInt(this.style);
        dest.writeInt(this.duration);
        dest.writeByte((byte) (cancelable ? 1 : 0));
        dest.writeByte((byte) (collapsible ? 1 : 0));
        dest.writeByte((byte) (autoHide ? 1 : 0));
        dest.writeInt(this.type);
    }

    public CustomNotification(Parcel in) {
        this.style = in.readInt();
        this.duration = in.readInt();
        // Any nonzero byte reads back as true.
        this.cancelable = in.readByte() != 0;
        this.collapsible = in.readByte() != 0;
        this.autoHide = in.readByte() != 0;
        this.type = in.readInt();
    }

    /**
     * The raw Creator type means rebuilt instances carry no content type, and their host and
     * content stay null.
     */
    public static final Creator<CustomNotification> CREATOR = new Creator<CustomNotification>() {
        @Override
        public CustomNotification createFromParcel(Parcel source) {
            return new CustomNotification(source);
        }

        @Override
        public CustomNotification[] newArray(int size) {
            return new CustomNotification[size];
        }
    };

    /**
     * Returns null when no host has been set.
     */
    @Nullable
    public Activity getActivity() {
        return host == null ? null : host.getActivity();
    }

    public BaseNotifyView<T> getHost() {
        return host;
    }
}
