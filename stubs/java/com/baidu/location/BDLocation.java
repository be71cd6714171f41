// Stand-in for the Baidu location SDK's BDLocation: one location fix (bd09ll coordinates and its
// address). Fixes are the run's input: see LocationClient.setFix.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private Address address = new Address(null);

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddr(Address address) {
        this.address = address;
    }
}
