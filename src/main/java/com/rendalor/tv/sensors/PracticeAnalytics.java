/*
 * Builds practice start, exit and finish events for SensorsAnalytics through a fluent builder. A
 * factory sets the media type and practice type, and each chained setter adds one property to a
 * shared JsonObject and returns this. track then adds the action type and sends everything under
 * an event name chosen by the action and the free-play flag.
 */
package com.rendalor.tv.sensors;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PracticeAnalytics {
    private final boolean mFreePlay;
    /**
     * Shared by every setter and each track call, so properties set earlier stay in later events
     * from the same instance.
     */
    private final JsonObject properties = new JsonObject();

    /**
     * Private; instances come from newAnalytics.
     */
    private PracticeAnalytics(@MediaType String mediaType, @PracticeType String type, boolean freePlay) {
        properties.put("action_mediatype", mediaType);
        properties.put("action_name", type);
        mFreePlay = freePlay;
    }

    public static PracticeAnalytics newAnalytics(@MediaType String mediaType, @PracticeType String type) {
        // Defaults to a normal practice, not free play.
        return newAnalytics(mediaType, type, false);
    }

    public static PracticeAnalytics newAnalytics(@MediaType String mediaType, @PracticeType String type, boolean freePlay) {
        return new PracticeAnalytics(mediaType, type, freePlay);
    }

    /**
     * 是否为第一次练习
     *
     * @param train true 为第一次训练，false为多次训练
     */
    public PracticeAnalytics train(boolean train) {
        properties.put("is_first_train", train);
        return this;
    }

    /**
     * For example, a free-play instance tracking START sends trail_start_action, a normal one
     * sends start_action, and FINISH always sends end_action. Any other action string sends
     * nothing, though action_type has already been stored.
     */
    public void track(@PracticeAction String action, String event) {
        properties.put("action_type", event);
        switch (action) {
            case PracticeAction.START:
                SensorsAnalytics.sharedInstance(mFreePlay ? "trail_start_action" : "start_action", properties);
                break;
            case PracticeAction.EXIT:
                SensorsAnalytics.sharedInstance(mFreePlay ? "trail_exit_action" : "exit_action", properties);
                break;
            case PracticeAction.FINISH:
                SensorsAnalytics.sharedInstance("end_action", properties);
                break;
        }
    }

    public PracticeAnalytics programId(String programId) {
        properties.put("action_project_id", programId);
        return this;
    }

    public PracticeAnalytics sessionId(String sessionId) {
        properties.put("action_lesson_id", sessionId);
        return this;
    }

    /**
     * play_times holds the play duration, while duration below is stored as action_times.
     */
    public PracticeAnalytics playDuration(long playDuration) {
        properties.put("play_times", playDuration);
        return this;
    }

    public PracticeAnalytics duration(long duration) {
        properties.put("action_times", duration);
        return this;
    }

    public PracticeAnalytics sessionIndex(int sessionIndex) {
        properties.put("action_days", sessionIndex);
        return this;
    }

    public PracticeAnalytics price(int price) {
        properties.put("action_price", price);
        return this;
    }

    public PracticeAnalytics likeAndCollect(int likeCount, int collectCount) {
        properties.put("like_users", likeCount);
        properties.put("collect_users", collectCount);
        return this;
    }

    /**
     * 会员开通情况
     */
    public PracticeAnalytics member(int member) {
        properties.put("action_vip_info", member);
        return this;
    }

    public PracticeAnalytics calorie(int calorie) {
        properties.put("calorie", calorie);
        return this;
    }

    public PracticeAnalytics effect(String effect) {
        properties.put("action_effect", effect);
        return this;
    }

    /**
     * Source-only string sets used as annotations on parameters; the switch in track compares
     * against these constant values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PracticeAction {
        String START = "0";
        String EXIT = "1";
        String FINISH = "2";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaType {
        String VIDEO = "media";
        String AUDIO = "audio";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PracticeType {
        String SESSION = "lesson";
        String PROGRAM = "project";
        String PROGRAM_KOL = "project_KOL";
        String SCHEDULE = "schedule";
    }
}
