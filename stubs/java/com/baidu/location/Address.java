// Stand-in for the Baidu location SDK's Address: the street address of a location fix.
package com.baidu.location;

public class Address {
    public final String address;

    public Address(String address) {
        this.address = address;
    }
}
