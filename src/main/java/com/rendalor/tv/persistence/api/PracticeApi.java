/*
 * Retrofit service interface for practice content: categories, plans, sessions, course resources,
 * filter tags and intelligent program setup. It also reports play time, user actions and practice
 * logs. Each method returns an RxJava Observable, so it needs a Retrofit instance with an RxJava 2
 * call adapter and a base URL for these relative paths.
 */
package com.rendalor.tv.persistence.api;

import com.rendalor.tv.model.Category;
import com.rendalor.tv.model.FilterForm;
import com.rendalor.tv.model.KolPractice;
import com.rendalor.tv.model.ObsessionDetail;
import com.rendalor.tv.model.Plan;
import com.rendalor.tv.model.PracticeResource;
import com.rendalor.tv.model.Session;
import com.rendalor.tv.model.Wrapper;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PracticeApi {
    /**
     * FieldMap methods send each map entry as one form-encoded body field, and FormUrlEncoded is
     * required for Retrofit to accept Field and FieldMap parameters.
     */
    @FormUrlEncoded
    @POST("statistic/playtime")
    Observable<Wrapper> playtime(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("user/userActionLog")
    Observable<Wrapper> userActionLog(@FieldMap Map<String, String> map);

    /**
     * The response body is parsed straight into a map of string keys to doubles, without the
     * Wrapper envelope the POST calls use.
     */
    @GET("session/calorieconfig")
    Observable<Map<String, Double>> calorieConfig();

    @FormUrlEncoded
    @POST("user/tvUploadSessionOrProgramPracticeTime")
    Observable<Wrapper> uploadUserExecLog(@Field("execinfo") String execInfo);

    @FormUrlEncoded
    @POST("user/tvQuitSessionOrProgramPracticeTime")
    Observable<Wrapper> deleteUserExecLog(@FieldMap Map<String, String> map);

    @GET("session/tvsession/tvcategorydetail")
    Observable<Category> categoryDetail(@Query("source_type") int sourceType, @Query("category_id") String categoryId);

    @GET("api/course/program/detail")
    Observable<Plan> planDetail(@Query("program_id") String programId);

    @GET("session/tvsession/tvcategorylist")
    Observable<List<Category>> categoryList(@Query("source_type") int sourceType);

    @GET("api/tv/intelligence/get_user")
    Observable<ObsessionDetail> intelligenceDetail();

    @GET("session/tvsession/getTvKolList")
    Observable<KolPractice> getTvKolList();

    @GET("session/tvsession/getTvKolListDetail")
    Observable<Category> getTvKolListDetail(@Query("category_id") String categoryId);

    /**
     * num is forwarded as the num query parameter. Items come back untyped as List<Object>, so
     * callers must inspect each element.
     */
    @GET("session/tvsession/gettvuserpractice")
    Observable<List<Object>> minePractice(@Query("num") int num);

    @FormUrlEncoded
    @POST("program/setProgramSchedule")
    Observable<Wrapper> setProgramSchedule(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("session/setSessionSchedule")
    Observable<Wrapper> setSessionSchedule(@Field("session_id") String sessionId, @Field("status") int status);

    /**
     * Paged listing in which all four arguments go out as query parameters, with page_num choosing
     * the page.
     */
    @GET("api/course/resource_tv/list")
    Observable<PracticeResource> resourceList(@Query("label_id") String labelId,
                                              @Query("search_type") int searchType,
                                              @Query("tag") String tag,
                                              @Query("page_num") int pageNum);

    @GET("api/course/session/detail")
    Observable<Session> sessionDetail(@Query("session_id") String sessionId);

    @GET("api/course/filter_tag/list")
    Observable<FilterForm> filterTagList(@Query("label_id") String labelId);

    /**
     * Unlike the other POST calls, the body is read as a plain String, so any further parsing is
     * left to the caller.
     */
    @FormUrlEncoded
    @POST("api/tv/intelligence/set_user")
    Observable<String> createObProgram(@FieldMap Map<String, String> map);
}
