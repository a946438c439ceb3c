package com.dalsaria.dangbeipaysdknew;

/**
 * The answer of DalsaRiaPayManager.getPayQRInfo, on its request thread.
 */
public interface DalsaRiaPayQRInterface {

    /** The QR code content to show. */
    void onCallBack(String qrContent);

    void onCallError(String message);
}
