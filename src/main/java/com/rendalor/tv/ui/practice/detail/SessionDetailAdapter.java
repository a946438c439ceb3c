/*
 * Lists a session's actions as focusable rows that show a title and a play-time text, coloured by
 * a VIP flag. The flag lives in the adapter and is pushed into each holder on every bind. Holders
 * created under an older value therefore repaint with the current one after refreshList.
 */
package com.rendalor.tv.ui.practice.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.model.Action;
import com.rendalor.tv.util.UiUtils;

import java.util.List;

public class SessionDetailAdapter extends BasicAdapter<Action> {
    private boolean mIsVip;

    @NonNull
    @Override
    public BasicViewHolder<Action> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_session_detail, parent, false);
        // The flag is given to each holder at creation and updated again on every bind.
        return new ViewHolder(view, mIsVip);
    }

    @Override
    public void onBindViewHolder(@NonNull BasicViewHolder<Action> holder, int position) {
        // Holders of other types reach the base bind untouched; the flag is written before the
        // base call, so the bind that follows sees the current value.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).mIsVip = mIsVip;
        }
        super.onBindViewHolder(holder, position);
    }

    public void refreshList(List<Action> list, boolean isVip) {
        // Set before refresh so holders bound during the rebind use the new flag.
        mIsVip = isVip;
        super.refresh(list);
    }

    public static class ViewHolder extends BasicViewHolder<Action> {

        /**
         * Not final, because the adapter overwrites it before each bind.
         */
        private boolean mIsVip;

        public TextView mTvMinute, mTvTitle;
        public ConstraintLayout mClItem;

        public ViewHolder(View itemView, boolean isVip) {
            super(itemView);
            this.mIsVip = isVip;
            bindView(itemView);
            mClItem.setOnFocusChangeListener((v, hasFocus) -> applyFocusScale(v, hasFocus));
        }

        /**
         * Public static entry to the same focus scaling that the constructor's listener uses.
         */
        public static void onItemFocusChange(View v, boolean hasFocus) {
            applyFocusScale(v, hasFocus);
        }

        private static void applyFocusScale(View v, boolean hasFocus) {
            if (hasFocus) {
                UiUtils.enlarge(v);
            } else {
                UiUtils.narrow(v);
            }
        }

        private void bindView(View itemView) {
            mTvMinute = itemView.findViewById(R.id.tv_minute);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mClItem = itemView.findViewById(R.id.cl_item);
        }

        @Override
        public void bindPosition(Action action, int position) {
            mTvTitle.setText(action.getTitle());
            mTvMinute.setText(action.getPlayTimeMinutes());
            // Both branches set both colours, so a recycled row never keeps the colours of the
            // other theme.
            if (this.mIsVip) {
                mTvMinute.setTextColor(getResources().getColor(R.color.color_CBB28E));
                mTvTitle.setTextColor(getResources().getColor(R.color.color_DABA87));
            } else {
                mTvMinute.setTextColor(getResources().getColor(R.color.color_e5));
                mTvTitle.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }
}
