/*
 * Holds one set of connection settings as eight independent String fields: an exchange value, a
 * discriminator, a login id, a password, a merchant id, a production id and a request/response key
 * pair. There is no constructor with arguments and no validation, so an instance is filled by
 * separate setter calls and any field not set reads back as null.
 */
package com.obtanex.CustAdapter;

public class exchangeGetSet {

    private String exchange;
    private String discrimator;
    private String loginid;
    private String merchantid;
    private String password;
    private String productionid;
    private String requestKey;
    private String responseKey;

    /**
     * Only this getter uses a capital after "get"; the others are spelled in lowercase as they
     * stand, so callers must match that exact casing.
     */
    public String getExchange() {
        return exchange;
    }

    public String getdiscrimator() {
        return discrimator;
    }

    public String getloginid() {
        return loginid;
    }

    public String getmerchantid() {
        return merchantid;
    }

    public String getpassword() {
        return password;
    }

    public String getproductionid() {
        return productionid;
    }

    public String getrequestKey() {
        return requestKey;
    }

    public String getresponseKey() {
        return responseKey;
    }

    /**
     * The exchange field is written only through setExchangee; no setter named setExchange exists
     * in this class.
     */
    public void setExchangee(String exchange) {
        this.exchange = exchange;
    }

    public void setdiscrimator(String discrimator) {
        this.discrimator = discrimator;
    }

    public void setloginid(String loginid) {
        this.loginid = loginid;
    }

    public void setmerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    /**
     * The value is kept as given, with no transformation or length check.
     */
    public void setpassword(String password) {
        this.password = password;
    }

    public void setproductionid(String productionid) {
        this.productionid = productionid;
    }

    public void setrequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public void setresponseKey(String responseKey) {
        this.responseKey = responseKey;
    }
}
