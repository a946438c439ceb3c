/*
 * Fragment showing an upgrade offer built from the ProductForm's upgrade config. The form travels
 * through the arguments bundle under its class-name key and is read back in onCreate. onCreateView
 * binds four views, and onFragmentCreate fills in the price, the days label and a multi-part tips
 * line whose numbers are tinted with the accent color. It then wires the upgrade button's click.
 * onUpgradeCardClick sets order type 20 on the product and forwards it to the host's
 * createPrePayment.
 */
package com.rendalor.tv.ui.purchase;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseFragment;
import com.rendalor.tv.model.Product;
import com.rendalor.tv.model.ProductForm;
import com.rendalor.tv.ui.practice.all.ClickDispatcher;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.ui.widget.AttributeTextView;

import java.util.Locale;

public class UpdateCardFragment extends BaseFragment implements View.OnFocusChangeListener {
    private AttributeTextView mTvVipUpdate;
    private TextView        mTvSinglePrice;
    private TextView        mTvDay;
    private TextView        mTvSingleTips;

    private ProductForm          mProductForm;
    /**
     * Holds the host Context cast in onAttach; it is null before attachment.
     */
    private InteractionListener  mInteractionListener;

    public static UpdateCardFragment newInstance(ProductForm productForm) {
        UpdateCardFragment updateCardFragment = new UpdateCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ProductForm.class.getName(), productForm);
        updateCardFragment.setArguments(bundle);
        return updateCardFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement InteractionListener.
        mInteractionListener = (InteractionListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null == bundle) return;
        mProductForm = (ProductForm) bundle.getSerializable(ProductForm.class.getName());

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_update_card, container, false);
        bindView(rootView);
        return rootView;
    }

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
        // The views bound in onCreateView are used below, so they must exist by now; a missing
        // form skips all of this setup.
        if (null == mProductForm) return;
        // The listener is registered before requestFocus so that the initial focus gain already
        // runs enlarge.
        mTvVipUpdate.setOnFocusChangeListener(this);
        mTvVipUpdate.requestFocus();
        // A null upgrade config would throw on the price access on the next line.
        Product upgradeProduct = mProductForm.getUpgradeConfig();
        mTvSinglePrice.setText(upgradeProduct.price);
        // expire_days must be an integral type for %d; a value of 30, for example, gives "30天".
        mTvDay.setText(String.format(Locale.CHINA, "%d天", upgradeProduct.expire_days));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("每日瑜伽App会员剩余天数 ");
        // The start offset is taken before the number is appended, so the span covers exactly its
        // digits; the prefix is 14 characters, so 30 days spans offsets 14 to 16.
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append(String.valueOf(upgradeProduct.expire_days));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after the span end out of the span, so the
        // later suffixes stay in the default color.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), start,
                spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(" 天（有效期至");
        spannableStringBuilder.append(upgradeProduct.expire_date);
        spannableStringBuilder.append(")；TV会员剩余天数 ");
        // Same offset-then-span pattern, this time coloring the tv_expire_days value.
        int start2 = spannableStringBuilder.length();
        spannableStringBuilder.append(String.valueOf(upgradeProduct.tv_expire_days));
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), start2,
                spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(" 天；可升级天数 ");
        // Same pattern again, this time coloring the tv_up_days value.
        int start3 = spannableStringBuilder.length();
        spannableStringBuilder.append(String.valueOf(upgradeProduct.tv_up_days));
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), start3,
                spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(" 天；");
        mTvSingleTips.setText(spannableStringBuilder);
        // The click handler is attached only after every text field is filled, and it carries the
        // same upgradeProduct that was displayed.
        mTvVipUpdate.setOnClickListener(new ClickDispatcher(this, upgradeProduct, 1));
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Scales the focused view up and scales it back down when focus leaves.
        if (b) {
            UiUtils.enlarge(view);
        } else {
            UiUtils.narrow(view);
        }
    }

    private void bindView(View rootView) {
        mTvVipUpdate = rootView.findViewById(R.id.tv_vip_update);
        mTvSinglePrice = rootView.findViewById(R.id.tv_single_price);
        mTvDay = rootView.findViewById(R.id.tv_day);
        mTvSingleTips = rootView.findViewById(R.id.tv_single_tips);
    }

    private void createUpgradePrePayment(Product product, View v) {
        // This assignment comes before the listener null-check, so the product is tagged even when
        // no listener exists.
        product.payment_order_type = 20;
        if (mInteractionListener == null) return;
        mInteractionListener.createPrePayment(product);
    }

    /**
     * Static bridge into the private createUpgradePrePayment for code outside the fragment.
     */
    public static void onUpgradeCardClick(UpdateCardFragment updateCardFragment, Product product, View v) {
        updateCardFragment.createUpgradePrePayment(product, v);
    }
}
