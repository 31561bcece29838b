/*
 * Retrofit endpoint declarations for accounts, live accounts and rooms, live tags, match games and
 * activities. Every method takes its full target address through an @Url parameter, so the caller
 * supplies each endpoint address and no path is fixed here. Each returns a cold Observable of
 * BMBaseResponse, so the HTTP request is sent only on subscription and again on each new
 * subscription. Form POSTs carry their fields in a url-encoded body, while GETs put theirs in the
 * query string.
 */
package cn.solnoto.match.mvp.model.api.service;

import cn.solnoto.bmbase.model.BMBaseResponse;


import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import io.reactivex.Observable;

public interface CommonService {
    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> registerUser(@FieldMap Map<String, String> registerUser, @Url String Url);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> updatePassword(@FieldMap Map<String, String> updatePassword, @Url String Url);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> resetPassword(@FieldMap Map<String, String> updatePassword, @Url String Url);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> requestSecurityCode(@FieldMap Map<String, String> requestSecurityCode, @Url String Url);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> updateUser(@FieldMap Map<String, String> userStr, @Url String Url);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> checkCode(@FieldMap Map<String, String> checkCode, @Url String Url);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> signOut(@Url String url, @Field("passport") String passport);

    /**
     * Takes the same passport value as signOut, but sends it as a query parameter on a GET; a null
     * passport is simply left out of the URL.
     */
    @GET
    Observable<BMBaseResponse> checkSSO(@Url String url, @Query("passport") String passport);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> getLiveAccountInfo(@FieldMap Map<String, String> requestLiveAccountInfo, @Url String Url);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> getLiveAccountLogs(@FieldMap Map<String, String> requestLiveAccountLogs, @Url String Url);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> signLiveCode(@Url String Url, @FieldMap Map<String, String> liveAccountSign);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> getLiveAccountBalanceInfo(@FieldMap Map<String, String> requestLiveAccountBalanceInfo, @Url String Url);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> getLiveStreamStatus(@Url String Url, @FieldMap Map<String, String> requestLiveStreamStatus);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> updateBMGameClothesColor(@Url String Url, @FieldMap Map<String, String> updateBMGameClothesColor);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> addBMUserMatchLiveAccount(@Url String Url, @FieldMap Map<String, String> addBMUserMatchLiveAccount);

    /**
     * The int supportPrepareStage is written as its decimal string, e.g. 1 becomes
     * supportPrepareStage=1 in the body.
     */
    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> enterLiveRoom(@Url String Url, @Field("passport") String passport, @Field("gameId") String gameId, @Field("supportPrepareStage") int supportPrepareStage);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> leaveLiveRoom(@Url String Url, @Field("passport") String passport, @Field("gameId") String gameId);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> getLiveRoomLogs(@FieldMap Map<String, String> requestLiveRoomLogs, @Url String Url);

    @GET
    Observable<BMBaseResponse> requestLiveList(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Observable<BMBaseResponse> requestMatchGame(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Observable<BMBaseResponse> requestLiveMember(@Url String url, @QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> updateLiveMember(@FieldMap Map<String, String> existLiveMember, @Url String Url);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> updateVersion(@Url String url, @Field("appName") String appName);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> forgotPassword(@FieldMap Map<String, String> forgotPasswordMap, @Url String Url);

    /**
     * Paging values go out as decimal query parameters, e.g. pageSize 20 and pageNum 1 give
     * pageSize=20&pageNum=1 alongside matchId.
     */
    @GET
    Observable<BMBaseResponse> requestLocationList(@Url String url, @Query("matchId") String matchId, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> createLiveRoom(@FieldMap Map<String, String> createLiveRoomMap, @Url String Url);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> announceBMGameLiveBroadcast(@Url String Url, @Field("passport") String passport, @Field("gameId") String gameId);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> getGameLiveStatus(@FieldMap Map<String, String> gameLiveStatusMap, @Url String Url);

    @GET
    Observable<BMBaseResponse> getBMGameLiveStatus(@Url String url, @QueryMap Map<String, String> gameLiveStatusMap);

    @GET
    Observable<BMBaseResponse> requestLiveTeamList(@Url String url, @Query("passport") String passport, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET
    Observable<BMBaseResponse> requestLiveMatchList(@Url String url, @Query("passport") String passport, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> updateLiveTag(@Url String url, @FieldMap Map<String, String> updateLiveTagMap);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> deleteLiveTag(@Url String url, @FieldMap Map<String, String> deleteLiveTagMap);

    /**
     * Map values are Objects and are turned into query strings by the converter, by default via
     * toString, so an Integer 5 is sent as 5.
     */
    @GET
    Observable<BMBaseResponse> addGameLiveTag(@Url String url, @QueryMap Map<String, Object> addGameLiveTagMap);

    @GET
    Observable<BMBaseResponse> getGameLiveTags(@Url String url, @Query("gameId") String gameId);

    /**
     * Takes no parameters besides the address, so any identifiers must already be embedded in the
     * URL the caller passes.
     */
    @GET
    Observable<BMBaseResponse> getBMMatchActivity(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> createBMMatchActivity(@Url String url, @FieldMap Map<String, String> createMatchActivityMap);

    @FormUrlEncoded
    @POST
    Observable<BMBaseResponse> updateBMMatchActivity(@Url String url, @FieldMap Map<String, String> updateMatchActivityMap);

    /**
     * This delete is issued as a GET with no body; the target is chosen entirely by the URL.
     */
    @GET
    Observable<BMBaseResponse> deleteBMMatchActivity(@Url String url);

}
