/*
 * Holds a payment response as plain data: the outer AlipayBean carries a nested response object
 * plus sign and sign_type strings, and the inner class carries the response fields themselves.
 * Every value, total_amount included, is kept as an unparsed String, so any number or date
 * conversion happens wherever the values are read. Nothing here validates anything or checks the
 * signature. Getters and setters only copy references, and the outer toString embeds the nested
 * object's own toString text.
 */
package com.calrorix.holanovel.bean;

public class AlipayBean {

    /**
     * Null until set; toString then prints the text null in its place rather than failing, since
     * string concatenation turns a null reference into "null".
     */
    private Alipay_trade_app_pay_response alipay_trade_app_pay_response;

    /**
     * Kept beside the nested response rather than inside it, so code that compares sign with the
     * response data has to take both from this outer object.
     */
    private String sign;
    private String sign_type;

    public Alipay_trade_app_pay_response getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setAlipay_trade_app_pay_response(Alipay_trade_app_pay_response alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    /**
     * Prints sign and sign_type as they are, so any logged output contains them too.
     */
    @Override
    public String toString() {
        return "AlipayBean{" +
                "alipay_trade_app_pay_response=" + alipay_trade_app_pay_response +
                ", sign='" + sign + '\'' +
                ", sign_type='" + sign_type + '\'' +
                '}';
    }


    /**
     * This is a non-static inner class, so by the language rules each instance is tied to an
     * enclosing AlipayBean and cannot be created with new alone outside one.
     */
    public class Alipay_trade_app_pay_response{
        private String code;
        private String msg;
        private String app_id;
        private String auth_app_id;
        private String charset;
        private String timestamp;
        private String out_trade_no;
        /**
         * A String, not a number: an amount such as "9.90" stays exactly as given, and callers
         * must parse it before doing arithmetic.
         */
        private String total_amount;
        private String trade_no;
        private String seller_id;

        public String getApp_id() {
            return app_id;
        }

        public String getAuth_app_id() {
            return auth_app_id;
        }

        public String getCharset() {
            return charset;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setAuth_app_id(String auth_app_id) {
            this.auth_app_id = auth_app_id;
        }

        public void setCharset(String charset) {
            this.charset = charset;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        @Override
        public String toString() {
            return "Alipay_trade_app_pay_response{" +
                    "code='" + code + '\'' +
                    ", msg='" + msg + '\'' +
                    ", app_id='" + app_id + '\'' +
                    ", auth_app_id='" + auth_app_id + '\'' +
                    ", charset='" + charset + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    ", out_trade_no='" + out_trade_no + '\'' +
                    ", total_amount='" + total_amount + '\'' +
                    ", trade_no='" + trade_no + '\'' +
                    ", seller_id='" + seller_id + '\'' +
                    '}';
        }
    }
}
