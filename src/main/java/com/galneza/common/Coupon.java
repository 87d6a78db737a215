package com.galneza.common;

/**
 * A voucher attached to a payment; the payment builders send its id as voucherId.
 */
public class Coupon {

    private final String id;

    public Coupon(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
