/*
 * Holds one saved address and carries it between screens as a Parcelable. writeToParcel writes the
 * six strings and then the two doubles. The Parcel constructor reads them back in that same
 * sequence, and CREATOR is the static hook Android uses to rebuild an instance or an array. There
 * are no setters, so a default-constructed instance keeps null strings and 0.0 coordinates until
 * its fields are filled.
 */
package com.eb.worker.view.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved address of /client/address/getAddresses. Parcelled into the edit screen.
 */
public class AddressListBean implements Parcelable {

    private String addressId;
    private String name;
    private String phone;
    private String area;
    private String address;
    private String building;
    /**
     * Stored as a double. Together with longitude, it is written with writeDouble after the
     * strings, so it goes at the end of the parcel.
     */
    private double latitude;
    private double longitude;

    public String getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getBuilding() {
        return building;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as AddressListBean(Parcel) reads.
        dest.writeString(this.addressId);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.area);
        dest.writeString(this.address);
        dest.writeString(this.building);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public AddressListBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote: six strings, then two doubles. Changing the
     * order on only one side would shift every later value into the wrong field.
     */
    protected AddressListBean(Parcel in) {
        this.addressId = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.area = in.readString();
        this.address = in.readString();
        this.building = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels the class. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an empty array of the given
     * size.
     */
    public static final Parcelable.Creator<AddressListBean> CREATOR = new Parcelable.Creator<AddressListBean>() {
        @Override
        public AddressListBean createFromParcel(Parcel source) {
            return new AddressListBean(source);
        }

        @Override
        public AddressListBean[] newArray(int size) {
            return new AddressListBean[size];
        }
    };
}
