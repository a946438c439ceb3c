/*
 * Holds Gson-mapped banner data and adapts the per-slot operating-position banners into BannerForm
 * wrappers. Each slot accessor replaces a missing slot banner with an empty one and stores it
 * back. It then stamps the banner with a position label and a Source type, and returns a new
 * BannerForm whose remind_array holds only that slot's banners, so callers can read a slot like an
 * ordinary banner list. The plain getters return empty lists or banners instead of null.
 */
package com.rendalor.tv.model;

import android.text.TextUtils;

import com.rendalor.tv.sensors.Source;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BannerForm {
    /**
     * These labels are written into adRecommendPosition by the slot accessors below, one per slot;
     * the two top KOL banners get separate labels but share one source type.
     */
    private static final String TEXT_KOL_TOP_PAGE = "名师课堂_顶部左";
    private static final String TEXT_KOL_TOP_PAGE_RIGHT = "名师课堂_顶部右";
    private static final String TEXT_KOL_MIDDLE_PAGE = "名师课堂_中部";
    private static final String TEXT_ALL_PRACTICE_PAGE_BOTTOM = "全部练习_底部";
    private static final String TEXT_ALL_PRACTICE_PAGE_MIDDLE = "全部练习_中部";

    public List<Banner> index_content_tips;
    public Banner notice_tips;
    public List<Banner> remind_array;
    public boolean isBanner;

    /**
     * 运营位-名师课堂-顶部左
     */
    @SerializedName("tv_kol_left_banner")
    public Banner tvKolLeftBanner;
    /**
     * 运营位-名师课堂-顶部右
     */
    @SerializedName("tv_kol_right_banner")
    public Banner tvKolRightBanner;
    /**
     * 运营位-名师课堂-中部
     */
    @SerializedName("tv_kol_third_banner")
    public Banner tvKolThirdBanner;
    /**
     * 运营位-全部练习-底部
     */
    @SerializedName("tv_practice_bottom_banner")
    public Banner tvPracticeBottomBanner;
    /**
     * 运营位-全部练习-中部
     */
    @SerializedName("tv_practice_third_banner")
    public Banner tvPracticeThirdBanner;

    @SerializedName("tv_practice_window_index")
    public Banner tvPracticeWindowIndex;

    /**
     * A single banner entry; fields without SerializedName match their JSON keys exactly as
     * written.
     */
    public static class Banner implements Serializable {

        private static final long serialVersionUID = 8336895271955459392L;
        public int id;
        public int link_type;
        public String link_title;

        /**
         * Read through getRouting, which overwrites parts of it on each call.
         */
        private Routing link_content;

        public long create_time;
        public long update_time;
        public int can_close;
        public String image;
        public int show_type;
        public String title;

        public int use_type;

        /**
         * adRecommendPosition and sourceType are set by the slot accessors in BannerForm.
         */
        public String adRecommendPosition;
        public int sourceType;
        public String localType;

        /**
         * Lazily creates link_content, overwrites its type, source and title from this banner and
         * the arguments, and returns that same stored object. Every call therefore mutates one
         * shared Routing: calling with sourceType 3 and then 5 leaves the earlier returned
         * reference at 5 as well.
         */
        public Routing getRouting(int sourceType, String sourceId) {
            if (link_content == null) {
                link_content = new Routing();
            }
            Routing routing = link_content;
            routing.routingType = link_type;
            routing.sourceType = sourceType;
            routing.sourceId = sourceId;
            routing.title = link_title;
            return routing;
        }

        /**
         * title, adRecommendPosition and sourceType are not compared, so two banners that differ
         * only in how an accessor stamped them still compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Banner)) return false;

            Banner banner = (Banner) o;

            if (id != banner.id) return false;
            if (link_type != banner.link_type) return false;
            if (create_time != banner.create_time) return false;
            if (update_time != banner.update_time) return false;
            if (can_close != banner.can_close) return false;
            if (show_type != banner.show_type) return false;
            if (use_type != banner.use_type) return false;
            if (link_title != null ? !link_title.equals(banner.link_title) : banner.link_title != null)
                return false;
            if (link_content != null ? !link_content.equals(banner.link_content) : banner.link_content != null)
                return false;
            if (image != null ? !image.equals(banner.image) : banner.image != null) return false;
            return localType != null ? localType.equals(banner.localType) : banner.localType == null;
        }

        /**
         * Uses exactly the fields that equals compares, so equal banners share a hash.
         */
        @Override
        public int hashCode() {
            int result = id;
            result = 31 * result + link_type;
            result = 31 * result + (link_title != null ? link_title.hashCode() : 0);
            result = 31 * result + (link_content != null ? link_content.hashCode() : 0);
            // Folds the 64-bit time into 32 bits by XORing its high and low halves; for example,
            // 1L<<32 yields 1.
            result = 31 * result + (int) (create_time ^ (create_time >>> 32));
            result = 31 * result + (int) (update_time ^ (update_time >>> 32));
            result = 31 * result + can_close;
            result = 31 * result + (image != null ? image.hashCode() : 0);
            result = 31 * result + show_type;
            result = 31 * result + use_type;
            result = 31 * result + (localType != null ? localType.hashCode() : 0);
            return result;
        }

        public void setLink_content(Routing linkContent) {
            this.link_content = linkContent;
        }
    }

    /**
     * 获取Kol顶部轮播广告对象
     */
    public BannerForm getTvKolTopBanner() {
        // A missing left or right banner is replaced by an empty one stored back on this form,
        // then both get their labels and the KOL top source type; repeated calls restamp the same
        // objects.
        if (tvKolLeftBanner == null) {
            tvKolLeftBanner = new Banner();
        }
        tvKolLeftBanner.adRecommendPosition = TEXT_KOL_TOP_PAGE;
        tvKolLeftBanner.sourceType = Source.KOL_TAB_RECOMMEND_TOP;
        if (tvKolRightBanner == null) {
            tvKolRightBanner = new Banner();
        }
        tvKolRightBanner.adRecommendPosition = TEXT_KOL_TOP_PAGE_RIGHT;
        tvKolRightBanner.sourceType = Source.KOL_TAB_RECOMMEND_TOP;

        // The wrapper holds only remind_array, left banner first and right second; its other
        // fields stay null.
        BannerForm banner = new BannerForm();
        banner.remind_array = new ArrayList<>();
        banner.remind_array.add(tvKolLeftBanner != null ? tvKolLeftBanner : new Banner());
        banner.remind_array.add(tvKolRightBanner != null ? tvKolRightBanner : new Banner());
        return banner;
    }

    /**
     * 获取KOL中部广告对象
     */
    public BannerForm getTvKolThirdBanner() {
        // Same pattern for the single middle KOL slot: create the banner if missing, stamp it, and
        // wrap it alone in remind_array.
        if (tvKolThirdBanner == null) {
            tvKolThirdBanner = new Banner();
        }
        tvKolThirdBanner.adRecommendPosition = TEXT_KOL_MIDDLE_PAGE;
        tvKolThirdBanner.sourceType = Source.KOL_TAB_RECOMMEND_MIDDLE;
        BannerForm banner = new BannerForm();
        banner.remind_array = new ArrayList<>();
        banner.remind_array.add(tvKolThirdBanner != null ? tvKolThirdBanner : new Banner());
        return banner;
    }

    /**
     * 获取全部练习页面底部广告对象
     */
    public BannerForm getTvPracticeBottomBanner() {
        // Same pattern for the practice page bottom slot.
        if (tvPracticeBottomBanner == null) {
            tvPracticeBottomBanner = new Banner();
        }
        tvPracticeBottomBanner.adRecommendPosition = TEXT_ALL_PRACTICE_PAGE_BOTTOM;
        tvPracticeBottomBanner.sourceType = Source.ALL_PRACTICE_RECOMMEND_BOTTOM;
        BannerForm banner = new BannerForm();
        banner.remind_array = new ArrayList<>();
        banner.remind_array.add(tvPracticeBottomBanner);
        return banner;
    }

    /**
     * 获取全部练习页面中部广告对象
     */
    public BannerForm getTvPracticeThirdBanner() {
        // Same pattern for the practice page middle slot.
        if (tvPracticeThirdBanner == null) {
            tvPracticeThirdBanner = new Banner();
        }
        tvPracticeThirdBanner.adRecommendPosition = TEXT_ALL_PRACTICE_PAGE_MIDDLE;
        tvPracticeThirdBanner.sourceType = Source.ALL_PRACTICE_RECOMMEND_MIDDLE;
        BannerForm banner = new BannerForm();
        banner.remind_array = new ArrayList<>();
        banner.remind_array.add(tvPracticeThirdBanner);
        return banner;
    }

    /**
     * 广告是否可用（图片不为空）
     *
     * @return bool
     */
    public static boolean bannerAvailable(Banner banner) {
        // A banner counts as usable only if it exists and its image string is non-empty; both null
        // and "" fail.
        return banner != null && !TextUtils.isEmpty(banner.image);
    }

    public List<Banner> getIndexContentTips() {
        // The fallback list is not stored, so anything added to it is lost; the slot accessors, by
        // contrast, store the banners they create.
        return index_content_tips != null ? index_content_tips : new ArrayList<>();
    }

    public Banner getNoticeTips() {
        // Likewise returns an unstored empty Banner when notice_tips is null.
        return notice_tips != null ? notice_tips : new Banner();
    }

    public List<Banner> getRemindArray() {
        // remind_array is the list the slot accessors fill; when it is null, a fresh empty list is
        // returned.
        return remind_array != null ? remind_array : new ArrayList<>();
    }
}
