/*
 * Declares static hooks that each take a PurchaseContract.View together with a Product, a
 * ProductForm, a message string, or an Intent plus an int; none returns a value.
 */
package com.rendalor.tv.ui.purchase;

import android.content.Intent;

import com.rendalor.tv.model.Product;
import com.rendalor.tv.model.ProductForm;

public final class PurchaseNavigator {
    public static void showProduct(PurchaseContract.View purchaseView, Product product){}

    public static void showProductForm(PurchaseContract.View purchaseView, ProductForm productForm){}

    public static void showMessage(PurchaseContract.View purchaseView, String msg){}

    public static void startIntentForResult(PurchaseContract.View purchaseView, Intent intent, int i){}
}
