package cn.solnoto.match.mvp.model.api.service;

import cn.solnoto.match.account.model.BMBaseResponse;

import io.reactivex.z;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UserService {
    /**
     * An empty POST means the address must come from the Url argument.
     */
    @FormUrlEncoded
    @POST()
    z<BMBaseResponse> login(@FieldMap Map<String, String> loginMap, @Url String Url);


    /**
     * This path is fixed and resolved against the base address, and no body or fields are sent.
     */
    @POST("/api/content/phone/VersionCheck.do?")
    z<BMBaseResponse> versionCheck();
}
