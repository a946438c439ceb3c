// Stand-in for the pay SDK's checkout screen: the billing service behind it can't be had here (http/PayRequest stands
// in for it). It shows the order's pay QR code, got through DalsaRiaPayManager, and asks for the order's state every
// few seconds; the answer is always "unpaid". Its result is read by PayProvider.onActivityResultForDB: RESULT_OK with
// "back" = 0 (cancelled) when the user leaves it, 3 (no order) when no QR code could be had, and the order id of the
// "order" extra as "Out_trade_no". It never reports a payment ("back" = 1).
package com.dalsaria.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaria.dangbeipaysdknew.http.PayRequest;
import com.dalsaria.dangbeipaysdknew.image.QrCodeUtils;

public class DalsaRiaPayActivity extends Activity {
    /** "back" values: 0 cancelled, 1 paid, 2 pay failed, 3 no order. */
    private static final int BACK_CANCELLED = 0;
    private static final int BACK_NO_ORDER = 3;
    private static final long QUERY_INTERVAL_MS = 3000;
    private static final int QR_SIZE = 300;
    private static Activity sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView mQrCode;
    private TextView mState;
    private String mOrder;

    /**
     * The checkout screen while it is open, else null.
     */
    public static Activity getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        Intent intent = getIntent();
        mOrder = intent.getStringExtra("order");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText(intent.getStringExtra("Pname") + "  ￥" + intent.getStringExtra("Pprice"));
        mQrCode = new ImageView(this);
        mState = new TextView(this);
        mState.setText("正在获取支付二维码");
        layout.addView(title);
        layout.addView(mQrCode, new LinearLayout.LayoutParams(QR_SIZE, QR_SIZE));
        layout.addView(mState);
        setContentView(layout);
        result(BACK_CANCELLED);

        DalsaRiaPayManager.getPayQRInfo(getPackageName(), mOrder, intent.getStringExtra("Pname"),
                intent.getStringExtra("Pdesc"), intent.getStringExtra("Pprice"), null, null, null,
                String.valueOf(System.currentTimeMillis() / 1000), intent.getStringExtra("PID"), null,
                intent.getStringExtra("Pchannel"), new DalsaRiaPayQRInterface() {
                    @Override
                    public void onCallBack(String qrContent) {
                        runOnUiThread(() -> showQrCode(qrContent));
                    }

                    @Override
                    public void onCallError(String message) {
                        runOnUiThread(() -> {
                            result(BACK_NO_ORDER);
                            finish();
                        });
                    }
                });
    }

    private void showQrCode(String qrContent) {
        Bitmap bitmap = QrCodeUtils.createQrBitmap(qrContent, QR_SIZE, QR_SIZE);
        mQrCode.setImageBitmap(bitmap);
        mState.setText("请使用微信或支付宝扫码支付");
        mHandler.postDelayed(this::queryOrder, QUERY_INTERVAL_MS);
    }

    /** Asks for the order's state until the screen closes. */
    private void queryOrder() {
        new Thread(() -> {
            int state = PayRequest.queryOrder(mOrder);
            runOnUiThread(() -> {
                if (isFinishing() || state != PayRequest.STATE_UNPAID) return;
                mState.setText("未支付，请扫码支付");
                mHandler.postDelayed(this::queryOrder, QUERY_INTERVAL_MS);
            });
        }).start();
    }

    private void result(int back) {
        Intent result = new Intent();
        result.putExtra("back", back);
        result.putExtra("Out_trade_no", mOrder);
        setResult(RESULT_OK, result);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }
}
