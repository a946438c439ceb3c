/*
 * Lists product SKUs as vertical cards. As focus moves over them, a MultipleQrdCodePayFragment for
 * the focused product replaces the content of R.id.fragment_container in the host activity. The
 * arguments carry the form, the source and a position, where -1 lists every SKU and any other
 * value lists only the SKU at that index. onAttach casts the host to InteractionListener, so that
 * pressing up from the list reaches the host's agreement view. onFragmentCreate builds the list
 * from the arguments read in onCreate and the views found in onCreateView, so it must run after
 * both.
 */
package com.rendalor.tv.ui.purchase;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseFragment;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.model.Product;
import com.rendalor.tv.model.ProductForm;
import com.rendalor.tv.sensors.Source;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.SmoothLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MultipleCardColumnFragment extends BaseFragment implements
        VipCardColumnAdapter.OnItemListener {
    private ProductForm mProductForm;

    /**
     * -1:  all <br>
     * >= 0 : one
     */
    private int mPosition;
    private Source mSource;

    // ui component
    private FocusableRecyclerView mRecyclerView;
    private ConstraintLayout mClGuide;
    private ConstraintLayout mClBottom;

    /**
     * Number of cards shown; above 4, the guide hint is used.
     */
    private int mSize;

    /**
     * Set in onAttach; a host that does not implement InteractionListener makes that cast throw
     * ClassCastException.
     */
    private InteractionListener mInteractionListener;

    public static MultipleCardColumnFragment newInstance(ProductForm productForm, Source source, int position) {
        MultipleCardColumnFragment fragment = new MultipleCardColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ProductForm.class.getName(), productForm);
        bundle.putSerializable(Source.class.getName(), source);
        // Read back with -1 as the default, which means all SKUs.
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mInteractionListener = (InteractionListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments mProductForm stays null, and onFragmentCreate then does nothing.
        if (bundle == null) {
            return;
        }
        mProductForm = (ProductForm) bundle.getSerializable(ProductForm.class.getName());
        mSource = (Source) bundle.getSerializable(Source.class.getName());
        mPosition = bundle.getInt("position", -1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multiple_column_card, container, false);

        mClBottom = view.findViewById(R.id.cl_bottom);
        mClGuide = view.findViewById(R.id.cl_guide);
        mRecyclerView = view.findViewById(R.id.rv_card);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);
        return view;
    }

    @Override
    public void onFragmentCreate() {
        super.onFragmentCreate();
        if (mProductForm == null) {
            return;
        }

        List<Product> data = new ArrayList<>();
        // -1 uses the form's own SKU list; otherwise the index must be valid for get.
        // JoinMemberActivity passes its kolIndex, which is -1 or an index found in the same list.
        if (mPosition == -1) {
            data = mProductForm.getSkuList();
        } else {
            data.add(mProductForm.getSkuList().get(mPosition));
        }
        mSize = data.size();

        // The bottom area is shown only for a single card. The guide appears when there are more
        // than 4 cards, for example 6 SKUs.
        mClBottom.setVisibility(mPosition == -1 ? View.GONE : View.VISIBLE);
        mClGuide.setVisibility(mSize > 4 ? View.VISIBLE : View.GONE);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // The list is tall for all SKUs and short for a single card.
        if (mPosition == -1) {
            layoutParams.height = (int) getResources().getDimension(R.dimen.dp_732);
        } else {
            layoutParams.height = (int) getResources().getDimension(R.dimen.dp_264);
        }
        mRecyclerView.setLayoutParams(layoutParams);
        mRecyclerView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_24));

        LinearLayoutManager linearLayoutManager =
                new SmoothLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        BasicAdapter<Product> adapter = new VipCardColumnAdapter(this);
        mRecyclerView.setAdapter(adapter);

        adapter.refresh(data);
        // post delays the focus request until the view has been laid out with its data.
        mRecyclerView.post(() -> mRecyclerView.requestFocus());
        mRecyclerView.setOnNextFocusViewListener(new FocusableRecyclerView.OnNextFocusViewListener() {
            @Override
            public View getNextFocusView(View view, int direction) {
                if (mInteractionListener == null) {
                    return null;
                }

                // Up moves to the host's agreement view; every other direction, or a missing
                // listener, returns null.
                if (direction == View.FOCUS_UP) {
                    return mInteractionListener.getTvAgreementView();
                }
                return null;
            }
        });
    }

    @Override
    public void onItemFocusChange(Product product, int position) {
        // A null product is ignored, so the guide and the QR panel stay as they are.
        if (product == null) {
            return;
        }

        // With more than 4 cards the guide hides only on the last one: with 6 cards, focusing
        // position 5 hides it and any other position shows it.
        if (mSize > 4) {
            mClGuide.setVisibility(position == (mSize - 1) ? View.GONE : View.VISIBLE);
        }

        if (getActivity() == null) {
            return;
        }
        // Each focus change swaps in a new QR pay fragment for the focused product, committed even
        // after state is saved.
        MultipleQrdCodePayFragment fragment = MultipleQrdCodePayFragment.newInstance(product, mSource);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
