package com.galneza.pay;

import com.galneza.common.PaymentInfo;

/**
 * The payment under the name that ANSManager.payment takes: the same bean as PaymentInfo.
 */
public class SjyxPaymentInfo extends PaymentInfo {
}
