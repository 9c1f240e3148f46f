/*
 * Declares an empty class with no fields or methods.
 */
package com.velrorio.pay.ui.activity.cardPay;

public class EmptyPlaceholder {
}
