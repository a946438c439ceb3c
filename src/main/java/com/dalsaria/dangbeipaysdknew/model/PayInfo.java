/*
 * Serializable response model for a QR payment request: an integer result code, a message, and a
 * nested PayDetail holding the QR content string. DalsaRiaPayManager treats code 0 as success and
 * reads detail.qrContent; for other codes it falls back to message.
 */
package com.dalsaria.dangbeipaysdknew.model;

import java.io.Serializable;

/**
 * 支付信息实体类
 */

public class PayInfo implements Serializable {
    /**
     * Defaults to 0 when never set, which DalsaRiaPayManager reads as success.
     */
    private int code;
    private PayDetail detail;
    private String message;

    public int getCode(){
        return code;
    }

    public void setCode(int code){
        this.code = code;
    }

    public PayDetail getDetail(){
        return detail;
    }

    public void setDetail(PayDetail detail){
        this.detail = detail;
    }

    public String getMessage(){
        return message;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public static class PayDetail implements Serializable {
        /**
         * Text encoded in the QR code; DalsaRiaPayManager rejects null or empty values.
         */
        private String qrContent;

        public String getQrContent(){
            return qrContent;
        }

        public void setQrContent(String qrContent){
            this.qrContent = qrContent;
        }
    }
}
