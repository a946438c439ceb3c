package com.rendalor.tv.persistence.api;

import com.rendalor.tv.model.Growth;
import com.rendalor.tv.model.YoBi;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The user's points and growth records.
 */
public interface PointsRepository {

    /**
     * One page of points records, size records a page, pages counted from 1.
     */
    @GET("user/pointsHistory")
    Observable<List<YoBi>> getYoBiRecords(@Query("size") int size, @Query("page") int page);

    @GET("user/growHistory")
    Observable<List<Growth>> getGrowthRecords();
}
