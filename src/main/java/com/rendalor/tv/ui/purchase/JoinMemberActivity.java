/*
 * Runs the membership purchase screen. onCreate reads a Source and a routing type from the intent,
 * sets a title and asks a PurchasePresenter for products. The acceptProduct callback then picks
 * one of four card fragments and places it in one of two containers. Fragments call back through
 * InteractionListener to create a prepayment. The startPayActivity callback keeps the Payment
 * carried in the pay intent and launches the pay screen. onActivityResult maps each request code
 * either straight to paymentSuccess or to a presenter payStatus check, and paymentSuccess acts
 * only once.
 */
package com.rendalor.tv.ui.purchase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.basic.BaseFragment;
import com.rendalor.tv.model.MemberStyle;
import com.rendalor.tv.model.Payment;
import com.rendalor.tv.model.Product;
import com.rendalor.tv.model.ProductForm;
import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.persistence.KVDataStore;
import com.rendalor.tv.provider.PayProvider;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.sensors.Source;
import com.rendalor.tv.ui.WebActivity;
import com.rendalor.tv.ui.dialog.PaySuccessDialog;
import com.rendalor.tv.ui.user.LoginActivity;
import com.rendalor.tv.util.ActivityStack;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.util.UserUtil;
import com.rendalor.tv.widget.MarqueeTextView;
import com.rendalor.tv.widget.PlaceHolderView;
import com.rendalor.ui.widget.AttributeConstraintLayout;

public class JoinMemberActivity extends BaseActivity implements
        PurchaseContract.View, InteractionListener, View.OnFocusChangeListener {
    /**
     * Intent extra key for the routing type, written by createIntent and read back in onCreate.
     */
    private static final String ROUTING_TYPE = "routing_type";

    /**
     * Request code for MemberQrCodePayActivity; onActivityResult treats it like 113, as direct
     * success on RESULT_OK.
     */
    private static final int REQ_QR = 110;

    private ProductForm mProductForm;
    private TextView mTvTitle;

    // 跟踪统计
    private Source mSource;
    /**
     * Routing type from the intent, defaulting to 0; the value 121 selects the KOL card path in
     * acceptProduct.
     */
    private int mRoutingType;
    private PurchasePresenter mPresenter;
    private PlaceHolderView mPlaceHolderView;
    private TextView mTvAgreement;
    private FrameLayout mLayout1, mLayout2;
    private ConstraintLayout mClBottom;
    private AttributeConstraintLayout mClNotice;
    private MarqueeTextView mTvNotice;
    /**
     * Set by the first paymentSuccess call so that later success reports do not toast, show the
     * dialog or finish again.
     */
    private boolean mPaymentSuccess = false;
    /**
     * Payment taken from the last pay intent; request 114 needs it because that result only
     * carries a state flag, not an order id.
     */
    private Payment mPayment;

    private void bindView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvNotice = view.findViewById(R.id.tv_notice);
        mClNotice = view.findViewById(R.id.cl_notice);
        mPlaceHolderView = view.findViewById(R.id.placeHolderView);
        mTvAgreement = view.findViewById(R.id.tv_agreement);
        mLayout1 = view.findViewById(R.id.fragment_container_1);
        mLayout2 = view.findViewById(R.id.fragment_container_2);
        mClBottom = view.findViewById(R.id.cl_bottom);
    }

    /**
     * The Source is stored under its class name, which is the key onCreate reads it back with.
     */
    public static Intent createIntent(@NonNull Context context, @NonNull Source source, int routingType) {
        Intent intent = new Intent(context, JoinMemberActivity.class);
        intent.putExtra(Source.class.getName(), source);
        intent.putExtra(ROUTING_TYPE, routingType);
        return intent;
    }

    private void initListener() {
        mTvAgreement.setOnFocusChangeListener(this);
        mTvAgreement.setOnClickListener(this::openMembersDeclare);
    }

    private void openMembersDeclare(View view) {
        startActivity(WebActivity.createIntent(this, RendalorClient.MEMBERS_DECLARE_URL));
    }

    @Override
    public void acceptProduct(ProductForm productForm) {
        mProductForm = productForm;
        // In onboarding the title set in onCreate is kept; a null source counts as not onboarding.
        if (mSource == null || !mSource.isOnBoarding()) {
            mTvTitle.setText(mProductForm.getNoticeTips().title);
        }

        // The notice bar with a scrolling marquee appears only when link_title is non-empty.
        if (!TextUtils.isEmpty(mProductForm.getNoticeTips().link_title)) {
            mClNotice.setVisibility(View.VISIBLE);
            mTvNotice.setText(mProductForm.getNoticeTips().link_title);
            mTvNotice.setMarqueeEnable(true);
        } else {
            mClNotice.setVisibility(View.GONE);
        }

        // kolIndex stays -1 unless a SKU has is_kol_card set. The loop does not break, so the last
        // flagged SKU wins: with flags at indices 1 and 3, kolIndex is 3.
        boolean isKol = mRoutingType == 121;
        int kolIndex = -1;

        if (isKol) {
            for (int i = 0; i < mProductForm.getSkuList().size(); i++) {
                if (mProductForm.getSkuList().get(i).is_kol_card) {
                    kolIndex = i;
                }
            }
        }

        boolean isPayProviderAvailable = mPresenter.isPayProviderAvailable();
        // Falls back to a default MemberStyle when nothing is stored under the MemberStyle class
        // name.
        MemberStyle memberStyle = (MemberStyle) KVDataStore.getInstance().get(MemberStyle.class.getName(), MemberStyle.class);
        if (memberStyle == null) {
            memberStyle = new MemberStyle();
        }

        BaseFragment fragment;
        // Choice order: an update form gets UpdateCardFragment and leaves the agreement view
        // untouched. Otherwise the agreement is shown, and new style without a pay provider gives
        // the column list (kolIndex -1 means all SKUs). A KOL route with a match gives a single
        // card at kolPosition, and anything else gives the row list.
        if (mProductForm.update) {
            fragment = UpdateCardFragment.newInstance(mProductForm);
        } else {
            mTvAgreement.setVisibility(View.VISIBLE);

            if (memberStyle.isNewStyle() && !isPayProviderAvailable) {
                fragment = MultipleCardColumnFragment.newInstance(mProductForm, mSource, kolIndex);
            } else if (isKol && kolIndex >= 0) {
                mProductForm.kolPosition = kolIndex;
                fragment = SingleCardFragment.newInstance(mProductForm);
            } else {
                fragment = MultipleCardRowFragment.newInstance(mProductForm);
            }
        }
        int layoutId;
        // The column fragment has its own bottom area, so it goes into container 2 with the
        // activity's bottom bar hidden; every other fragment uses container 1 with the bar shown.
        if (fragment instanceof MultipleCardColumnFragment) {
            mClBottom.setVisibility(View.GONE);
            layoutId = R.id.fragment_container_2;
        } else {
            mClBottom.setVisibility(View.VISIBLE);
            layoutId = R.id.fragment_container_1;
        }
        // commitAllowingStateLoss lets the swap go through even if products arrive after the
        // activity's state was saved.
        getSupportFragmentManager().beginTransaction().replace(layoutId, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void acceptPayment(Payment payment) {
    }

    /**
     * Needs both a product and a source, since the source feeds analytics and the presenter call.
     */
    @Override
    public void createPrePayment(Product product) {
        if (product == null || mSource == null) {
            return;
        }

        // Onboarding skips the login check; otherwise a logged-out user is sent to login and no
        // prepayment is created.
        if (!mSource.isOnBoarding() && !UserUtil.getInstance().isLogin()) {
            startActivity(LoginActivity.createIntent(this));
            return;
        }

        SensorsAnalytics.clickDealDetail(mSource.sourceType, mSource.sourceId, product.product_id);
        // Partner 100 marks this direct path; the QR activity sets 44 instead.
        product.partner = 100;

        mPresenter.createPrePayment(product, mSource);
    }

    @Override
    public void gotoQrCodePay(Product product) {
        startActivityForResult(MemberQrCodePayActivity.
                createIntent(mContext, product, mSource), REQ_QR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 and 113 count as success on RESULT_OK. 111 and 112 turn the result data into an
        // order id through PayProvider and check it with payStatus. 114 reads the int "state",
        // where 0 or a missing value means failure, and otherwise checks the stored mPayment
        // order.
        switch (requestCode) {
            case REQ_QR:
            case 113:
                if (resultCode == RESULT_OK) {
                    paymentSuccess();
                }
                break;
            case 111:
                if (resultCode == RESULT_OK && data != null) {
                    String orderId = PayProvider.onActivityResultForDB(data);
                    if (orderId != null) {
                        mPresenter.payStatus(orderId);
                    }
                }
                break;
            case 112:
                if (resultCode == RESULT_OK && data != null) {
                    String orderId = PayProvider.onActivityResultForHS(data);
                    if (orderId != null) {
                        mPresenter.payStatus(orderId);
                    }
                }
                break;
            case 114: {
                // Both early returns leave 114 results silently ignored when the data or the
                // stored payment is missing.
                if (data == null) return;
                if (data.getIntExtra("state", 0) == 0) {
                    showToast("支付失败");
                } else {
                    if (mPayment == null) return;
                    mPresenter.payStatus(mPayment.order_id);
                }
            }
            break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Runs conditionGotoHome before the default back handling finishes this activity.
        ActivityStack.conditionGotoHome(this);

        super.onBackPressed();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_member);
        bindView(getWindow().getDecorView());
        // mSource can be null when the intent lacks it, which is why later methods check it before
        // use.
        mSource = (Source) getIntent().getSerializableExtra(Source.class.getName());
        mRoutingType = getIntent().getIntExtra(ROUTING_TYPE, 0);
        mPlaceHolderView.setOnRetryClickListener(this::reloadProduct);

        mPresenter = new PurchasePresenter(this);
        mPresenter.product(mSource, mRoutingType);

        boolean isTvCard = UserUtil.getInstance().isTvCard();
        boolean isDifferenceVip = UserUtil.getInstance().isDifferenceVip();
        // The longer onboarding title is only for users who are difference VIPs but not TV-card
        // holders.
        boolean differenceVip = !isTvCard && isDifferenceVip;
        if (mSource != null && mSource.isOnBoarding()) {
            mTvTitle.setText(differenceVip ?
                    "开通会员权益，开启你的28天TV专属定制课表吧！" : "开通会员权益，开启你的28天定制计划吧！");
        } else {
            mTvTitle.setText("开通TV会员，在大屏上畅快练瑜伽");
        }

        initListener();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any view registered here is enlarged on focus and shrunk on blur; the agreement view
        // also swaps between stroked and plain backgrounds.
        if (hasFocus) {
            if (v.getId() == R.id.tv_agreement) {
                mTvAgreement.setBackgroundResource(R.drawable.shape_white10_corner_24_stoke);
            }
            UiUtils.enlarge(v);
        } else {
            if (v.getId() == R.id.tv_agreement) {
                mTvAgreement.setBackgroundResource(R.drawable.shape_white10_corner_24);
            }
            UiUtils.narrow(v);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view event is sent on every resume, but only when a source exists.
        if (mSource == null) {
            return;
        }
        SensorsAnalytics.viewDealDetail(mSource.sourceType, mSource.sourceId);
    }

    @Override
    public void paymentSuccess() {
        if (mPaymentSuccess) {
            return;
        }
        mPaymentSuccess = true;
        //支付成功
        showToast("支付成功");
        // Onboarding shows a dialog and keeps the screen open; otherwise RESULT_OK is set before
        // finish so the caller sees the success.
        if (mSource != null && mSource.isOnBoarding()) {
            PaySuccessDialog.Companion.newInstance().
                    show(getSupportFragmentManager(), PaySuccessDialog.class.getName());
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void setLoadingIndicator(boolean is) {
        if (is) {
            mPlaceHolderView.showLoading();
        } else {
            // Hiding also dismisses any loading dialog, not just the placeholder.
            dismissLoadingDialog();
            mPlaceHolderView.hide();
        }
    }

    @Override
    public void showError(String msg) {
        mPlaceHolderView.showError(msg);
        // Moves focus to retry so a remote can press it at once.
        mPlaceHolderView.requestRetryFocus();
    }

    @Override
    public void startPayActivity(Intent intent, int code) {
        if (intent == null) {
            return;
        }
        // The Payment is read from the extra under its class name; if absent it becomes null, and
        // a later 114 result is ignored.
        mPayment = (Payment) intent.getSerializableExtra(Payment.class.getName());

        // Code 0 starts the pay screen with no result expected; any other code picks the
        // onActivityResult branch.
        if (code == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, code);
        }
    }

    @Override
    public View getTvAgreementView() {
        // MultipleCardColumnFragment uses this view as the focus target when moving up out of its
        // list.
        return mTvAgreement;
    }

    @Override
    public void paySuccess() {
        paymentSuccess();
    }

    /**
     * Static entry points that forward to the private handlers of the given activity.
     */
    public static void onAgreementClick(JoinMemberActivity activity, View view) {
        activity.openMembersDeclare(view);
    }

    public static void onRetryClick(JoinMemberActivity activity, View view) {
        activity.reloadProduct(view);
    }

    /**
     * Repeats the onCreate request with the same source and routing type.
     */
    private void reloadProduct(View view) {
        mPresenter.product(mSource, mRoutingType);
    }
}
