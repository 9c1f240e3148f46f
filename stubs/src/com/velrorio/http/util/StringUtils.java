// Stand-in for the Lakala pay SDK's HTTP library (com.velrorio.http, not served): string helpers.
package com.velrorio.http.util;

public class StringUtils {
    /** 13812345678 -> 138****5678; anything shorter than 11 characters stays as it is. */
    public static String getHidePhoneNum(String phone) {
        if (phone == null || phone.length() < 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
