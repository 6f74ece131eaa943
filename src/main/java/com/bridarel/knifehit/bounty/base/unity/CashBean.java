/*
 * Plain holder for a money result: a code, a dollar amount and a local-currency amount, all as
 * strings. MessengerHandler fills it from JSON through Gson, matching the JSON keys to these field
 * names.
 */
package com.bridarel.knifehit.bounty.base.unity;

public class CashBean {
    public String code;
    public String dollars;
    public String localCurrency;

    public String getCode() {
        return code;
    }

    public String getDollars() {
        return dollars;
    }

    public String getLocalCurrency() {
        return localCurrency;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDollars(String dollars) {
        this.dollars = dollars;
    }

    public void setLocalCurrency(String localCurrency) {
        this.localCurrency = localCurrency;
    }
}
