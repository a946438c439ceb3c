/*
 * Static UI helpers. router turns a Routing item into an activity start, dialog or fragment
 * according to its routingType constant. enlarge and narrow run 100 ms scale animations and work
 * with ShadowUtil so the shadow shows only after a completed enlarge and is hidden before
 * shrinking. The remaining methods answer content-access questions from UserUtil state (login,
 * VIP, card flags, free play) or measure text, and no state is kept between calls.
 */
package com.rendalor.tv.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.IntRange;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rendalor.tv.R;
import com.rendalor.tv.model.Category;
import com.rendalor.tv.model.ProgramDetail;
import com.rendalor.tv.model.Routing;
import com.rendalor.tv.model.SessionDetail;
import com.rendalor.tv.model.User;
import com.rendalor.tv.sensors.Source;
import com.rendalor.tv.ui.about.WebViewFragment;
import com.rendalor.tv.ui.dialog.QrCodeDialog;
import com.rendalor.tv.ui.onboarding.OnBoardingActivity;
import com.rendalor.tv.ui.practice.category.CategoryPracticeActivity;
import com.rendalor.tv.ui.practice.detail.KolProgramDetailActivity;
import com.rendalor.tv.ui.practice.detail.MeditationDetailActivity;
import com.rendalor.tv.ui.practice.detail.ProgramDetailActivity;
import com.rendalor.tv.ui.practice.detail.SessionDetailActivity;
import com.rendalor.tv.ui.purchase.JoinMemberActivity;
import com.rendalor.tv.ui.user.LoginActivity;
import com.rendalor.tv.widget.ShadowView;

public class UiUtils {
    /**
     * Routing type codes matched against Routing.routingType in router; a type with no case there
     * does nothing.
     */
    public static final int CATEGORY_PRACTICE = 19;
    public static final int CATEGORY_PRACTICE_KOL = 20;
    public static final int PLAN_DETAIL = 3;
    public static final int SESSION_DETAIL = 2;
    public static final int KOL_DETAIL = 30;
    public static final int JOIN_VIP = 13;
    public static final int TEXT = 0;
    public static final int TEXT_EXTERNAL_LINK = 1;
    public static final int QR_CODE = 45;
    public static final int GENERAL_LINK = 100;
    public static final int ON_BOARDING = 144;
    public static final int JOIN_VIP_KOL = 121;
    public static final int JOIN_VIP_DEFAULT_SKU = 122;

    /**
     * Returns true only when a purchase route redirected an anonymous user to login. Every other
     * path returns false, including unknown types and successful navigation.
     */
    public static boolean router(FragmentActivity fragmentActivity, Routing item) {
        if (item == null || fragmentActivity == null) {
            return false;
        }
        switch (item.routingType) {
            case CATEGORY_PRACTICE:
                // An object of any other type makes this route do nothing.
                if (item.object instanceof Category) {
                    Category category = (Category) item.object;
                    Intent intent = CategoryPracticeActivity.createIntent(fragmentActivity, category);
                    fragmentActivity.startActivity(intent);
                }
                break;
            case SESSION_DETAIL:
                SessionDetail sessionDetail;
                // A non-null object must be a SessionDetail or the cast throws. Without one, only
                // routingId is known, so a bare SessionDetail carries it.
                if (item.object != null) {
                    sessionDetail = (SessionDetail) item.object;
                } else {
                    sessionDetail = new SessionDetail();
                    sessionDetail.sessionId = item.routingId;
                }
                // isMeditation chooses between the meditation screen and the normal session
                // screen; both receive only the session id.
                Intent intent = sessionDetail.isMeditation()
                        ? MeditationDetailActivity.createIntent(fragmentActivity, sessionDetail.sessionId)
                        : SessionDetailActivity.createIntent(fragmentActivity, sessionDetail.sessionId);
                fragmentActivity.startActivity(intent);
                break;
            case PLAN_DETAIL:
                // When present, the object supplies the detail whose isKol picks the KOL screen;
                // otherwise a new ProgramDetail holding only routingId is checked instead.
                if (item.object != null) {
                    ProgramDetail programDetail = (ProgramDetail) item.object;
                    fragmentActivity.startActivity(programDetail.isKol()
                            ? KolProgramDetailActivity.createIntent(fragmentActivity, programDetail.programId)
                            : ProgramDetailActivity.createIntent(fragmentActivity, programDetail.programId));
                } else {
                    ProgramDetail programDetail = new ProgramDetail();
                    programDetail.programId = item.routingId;
                    fragmentActivity.startActivity(programDetail.isKol()
                            ? KolProgramDetailActivity.createIntent(fragmentActivity, programDetail.programId)
                            : ProgramDetailActivity.createIntent(fragmentActivity, programDetail.programId));
                }
                break;
            case KOL_DETAIL:
                //KOL课程详情走课程详情路由
                ProgramDetail kolDetail = new ProgramDetail();
                // series_type is set before rerouting, so the PLAN_DETAIL branch runs isKol on
                // this object rather than on a blank one. The rerouted call's return value is
                // dropped.
                kolDetail.series_type = 2;
                kolDetail.programId = item.routingId;
                router(fragmentActivity, new Routing(kolDetail, PLAN_DETAIL));
                break;
            case ON_BOARDING:
                fragmentActivity.startActivity(OnBoardingActivity.Companion.createIntent(fragmentActivity, Source.ON_BOARDING_PROGRAM_SCHEME));
                break;
            case JOIN_VIP:
            case JOIN_VIP_KOL:
            case JOIN_VIP_DEFAULT_SKU:
                // All three purchase routes share this flow. Outside onboarding sources, a user
                // who is not logged in is sent to login instead.
                Source source = Source.create(item.sourceType, item.sourceId);
                if (!source.isOnBoarding()) {
                    //on-boarding在未登录情况下也可以直接跳转
                    if (!UserUtil.getInstance().isLogin()) {
                        Intent intentSecret = LoginActivity.createIntent(fragmentActivity);
                        fragmentActivity.startActivity(intentSecret);
                        return true;
                    }
                }
                // Only plain JOIN_VIP is blocked for free-VIP users, who get a toast instead; the
                // KOL and default-SKU variants still open the purchase screen.
                if (item.routingType == JOIN_VIP && UserUtil.getInstance().isFreeVip()) {
                    Toast.makeText(fragmentActivity, R.string.free_vip_tips, Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent1 = JoinMemberActivity.createIntent(fragmentActivity, source, item.routingType);
                // A positive requestCode lets the caller receive the purchase result; zero or a
                // negative value starts the screen without a result.
                if (item.requestCode > 0) {
                    fragmentActivity.startActivityForResult(intent1, item.requestCode);
                } else {
                    fragmentActivity.startActivity(intent1);
                }
                break;
            case GENERAL_LINK:
                WebViewFragment webViewFragment = WebViewFragment.createInstance(item.link);
                // Shown through the platform fragment manager rather than the support one, tagged
                // with the fragment class name.
                webViewFragment.show(fragmentActivity.getFragmentManager(), WebViewFragment.class.getName());
                break;
            case QR_CODE:
                // The dialog receives routingId, not link.
                QrCodeDialog qrCodeDialog = new QrCodeDialog(fragmentActivity, item.routingId);
                qrCodeDialog.show();
                break;
        }
        return false;
    }

    public static void enlarge(View targetView) {
        enlarge(targetView, null);
    }

    public static void enlarge(View targetView, ShadowView shadowView) {
        enlarge(targetView, shadowView, true);
    }

    /**
     * Scales the view to 1.1 over 100 ms and shows the shadow when that finishes. bringToFront
     * only runs for ConstraintLayout or FrameLayout parents and when scale is true; the scale
     * animation runs either way.
     */
    public static void enlarge(final View v, ShadowView shadowView, boolean scale) {
        if (v.getParent() instanceof ConstraintLayout || v.getParent() instanceof FrameLayout) {
            if (scale) {
                v.bringToFront();
            }
        }
        //属性更改器
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.1f);
        //动画对象
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v, scaleX, scaleY);
        animator.setDuration(100);
        // With auto-cancel, starting another animator on the same view with the same properties,
        // such as narrow's, cancels this one. Rapid focus changes therefore do not leave two scale
        // animations running.
        animator.setAutoCancel(true);
        //动画监听
        animator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also runs after a cancel. This flag is what stops a cancelled enlarge
            // from showing the shadow after narrow has hidden it.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (!canceled) {
                    ShadowUtil.showShadowView(v, shadowView);
                }
            }
        });
        //开启动画
        try {
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
            BuglyUtil.postCatchedException(e);
        }
    }

    public static void narrow(View v) {
        narrow(v, null);
    }

    public static void narrow(final View v, ShadowView shadowView) {
        // The shadow is hidden at once, before shrinking. Starting this auto-cancel animator then
        // stops a running enlarge, so its end callback cannot bring the shadow back.
        ShadowUtil.hideShadowView(v, shadowView);
        //属性更改器
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f);
        //动画对象
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v, scaleX, scaleY);
        animator.setDuration(100);
        animator.setAutoCancel(true);
        //开启动画
        try {
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
            BuglyUtil.postCatchedException(e);
        }
    }

    @IntRange(from = 0)
    public static int getLineMaxNumber(String text, TextPaint paint, int width) {
        if (text == null || "".equals(text)) {
            return 0;
        }
        StaticLayout staticLayout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        return staticLayout.getLineEnd(0);
    }

    /**
     * 是否可用的课程
     *
     * @param productLevel 课程分级
     */
    public static boolean isAvailable(int productLevel) {
        // Example: levels 0 and 1 are open to anyone, while level 2 needs a VIP user whose
        // isTvCard is also true.
        if (productLevel <= 1) //级别为0、1的课程都为免费课程
        {
            return true;
        }
        User user = UserUtil.getInstance().getUser();
        if (user == null || !user.isVip()) //不是会员
        {
            return false;
        }
        return UserUtil.getInstance().isTvCard();
    }

    /**
     * Complemented content is available without checks; otherwise the user must be a VIP and
     * isKolCard must be true.
     */
    public static boolean isAvailableKol(boolean isComplemented) {
        if (isComplemented) {
            return true;
        }
        User user = UserUtil.getInstance().getUser();
        if (user == null || !user.isVip()) { //不是会员
            return false;
        }
        return UserUtil.getInstance().isKolCard();
    }

    /**
     * Restores a fragment stored in the saved state under the class's full name, so the key must
     * match the one used when it was put. Returns null when there is no saved state or any
     * argument is null. The cast is unchecked.
     */
    public static <T> T getFragment(Bundle savedInstanceState, FragmentManager fragmentManager, Class<T> key) {
        if (savedInstanceState == null || fragmentManager == null || key == null) {
            return null;
        }
        return (T) fragmentManager.getFragment(savedInstanceState, key.getName());
    }

    /**
     * Logged-out users get 0, meaning no icon. For a logged-in user, level 3 with freeDuration 60
     * and free play supported gives the try-play icon. Level 0 or 1 gives the free icon, since
     * isFreeDuration is false at those levels, and any other case gives 0.
     */
    public static int getVipIconResource(long freeDuration, int productLevel) {
        if (UserUtil.getInstance().isLogin()) {
            if (UiUtils.isFreeDuration(freeDuration, productLevel)) {
                return R.drawable.icon_session_try_play;
            } else if (productLevel <= 1) {
                return R.drawable.icon_session_free;
            }
        }

        return 0;
    }

    public static boolean isFreeDuration(long freeDuration, int productLevel) {
        if (!UserUtil.getInstance().isLogin()) {
            return false;
        }
        // Paid levels only (above 1), with a positive free duration, and only when UserUtil
        // reports that free play is supported.
        return productLevel > 1 && freeDuration > 0 && UserUtil.getInstance().isSupportFreePlay();
    }
}
