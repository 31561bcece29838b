package cn.solnoto.match.mvp.model.api.cache;

import cn.solnoto.bmbase.model.BMBaseResponse;

import io.rx_cache2.d_2;
import io.rx_cache2.j;
import io.rx_cache2.l;
import io.rx_cache2.q;

import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;

/**
 * Entries for getUsers carry a two-minute duration, set by the annotation below; key and
 * dynamicKey are passed on with each call.
 */
public interface CommonCache {
    @l(duration = 2, timeUnit = TimeUnit.MINUTES)
    Observable<q<BMBaseResponse>>getUsers(Observable<BMBaseResponse> oUsers, d_2 dynamicKey,j key);
}
