/*
 * Shows a program's sessions as focusable rows whose colours follow one of two themes chosen by a
 * VIP flag. refreshList stores the flag and then hands the list to the base adapter. The flag
 * doubles as the view type, so each holder is built for one theme and keeps it. Each holder scales
 * its row on focus and fills the index icon, labels and try-play marker from a Session in
 * bindPosition. A row click is forwarded, with the session and its position, to the listener given
 * to the adapter.
 */
package com.rendalor.tv.ui.practice.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.model.Session;
import com.rendalor.tv.ui.OnItemClickListener;
import com.rendalor.tv.util.UiUtils;

import java.util.List;
import java.util.Locale;

public class ProgramDetailAdapter extends BasicAdapter<Session> {
    private final OnItemClickListener<Session> mOnItemClickListener;

    private boolean mIsVip;

    public ProgramDetailAdapter(OnItemClickListener<Session> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public BasicViewHolder<Session> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_detail, parent, false);
        // The VIP flag is copied into each holder when it is created. A holder keeps that value,
        // so the view type follows the flag and holders made for another flag are not reused.
        return new ViewHolder(view, mIsVip, mOnItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Every item gets the same type for a given flag: 1 when VIP, 0 otherwise.
        return mIsVip ? 1 : 0;
    }

    /**
     * The flag is set before refresh so that view types and holders created during the rebind use
     * the new value.
     */
    public void refreshList(List<Session> list, boolean isVip) {
        mIsVip = isVip;
        super.refresh(list);
    }

    public static class ViewHolder extends BasicViewHolder<Session> {

        private final boolean mIsVip;

        private ConstraintLayout mClItem;
        private TextView mTvIndex;
        private TextView mTvTitle;
        private ImageView mIvTryPlay;
        private ImageView mIvIndex;
        private TextView mTvMinute;

        private final OnItemClickListener<Session> mOnItemClickListener;

        public ViewHolder(View itemView, final boolean isVip, OnItemClickListener<Session> onItemClickListener) {
            super(itemView);
            // Views are looked up before the focus listener is attached, because mClItem stays
            // null until bindView runs.
            bindView(itemView);
            this.mIsVip = isVip;
            this.mOnItemClickListener = onItemClickListener;
            mClItem.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    UiUtils.enlarge(v);
                } else {
                    UiUtils.narrow(v);
                }
            });
        }

        private void bindView(View itemView) {
            mTvIndex = itemView.findViewById(R.id.tv_index);
            mIvTryPlay = itemView.findViewById(R.id.iv_try_play);
            mIvIndex = itemView.findViewById(R.id.iv_index);
            mTvMinute = itemView.findViewById(R.id.tv_minute);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mClItem = itemView.findViewById(R.id.cl_item);
        }

        @Override
        public void bindPosition(final Session session, final int position) {
            if (session.isFinish()) {
                mIvIndex.setImageResource(R.drawable.icon_session_index_available);
            } else {
                mIvIndex.setImageResource(R.drawable.icon_session_index_unavailable);
            }

            if (mIsVip) {
                mTvIndex.setTextColor(getResources().getColor(R.color.color_DABA87));
                mTvMinute.setTextColor(getResources().getColor(R.color.color_CBB28E));
                mTvTitle.setTextColor(getResources().getColor(R.color.color_DABA87));
            } else {
                mTvIndex.setTextColor(getResources().getColor(R.color.white));
                mTvMinute.setTextColor(getResources().getColor(R.color.color_e5));
                mTvTitle.setTextColor(getResources().getColor(R.color.white));
            }

            // Visibility comes from UiUtils.isFreeDuration, given the session's free duration and
            // 2 for a VIP holder or 1 otherwise.
            mIvTryPlay.setVisibility(UiUtils.isFreeDuration(session.getFreeDuration(), mIsVip ? 2 : 1) ? View.VISIBLE : View.GONE);

            // The label is one-based: position 0 shows 1 and position 4 shows 5.
            mTvIndex.setText(String.format(Locale.CHINA, "第%d节", position + 1));
            // With zero calories only the duration is formatted; otherwise duration and calories
            // share one line split by a tab, so duration 20 and calorie 150 show both numbers.
            if (session.getCalorie() == 0) {
                mTvMinute.setText(String.format(Locale.CHINA, "%d分钟", session.getDuration()));
            } else {
                mTvMinute.setText(String.format(Locale.CHINA, "%d分钟\t%d千卡", session.getDuration(), session.getCalorie()));
            }
            mTvTitle.setText(session.getTitle());
            // The listener is replaced on every bind, so a click reports the session and position
            // of the latest bind; with a null listener a click does nothing.
            mClItem.setOnClickListener(v -> {
                if (mOnItemClickListener == null) return;
                mOnItemClickListener.onItemClick(this, session, position);
            });
        }
    }

}
