/*
 * Retrofit login and version-check calls, each returning a cold Observable of BMBaseResponse.
 */
package cn.solnoto.match.mvp.model.api.service;

import cn.solnoto.bmbase.model.BMBaseResponse;


import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import io.reactivex.Observable;

public interface UserService {
    @FormUrlEncoded
    @POST()
    Observable<BMBaseResponse> login(@FieldMap Map<String, String> loginMap, @Url String Url);


    /**
     * The fixed path with a leading slash resolves against the base URL's host root, and this POST
     * sends an empty body.
     */
    @POST("/api/content/phone/VersionCheck.do?")
    Observable<BMBaseResponse> versionCheck();
}
