/*
 * RxCache provider that caches the users response for two minutes per DynamicKey; EvictProvider
 * can force a refetch, and Reply tells where the data came from.
 */
package cn.solnoto.match.mvp.model.api.cache;

import cn.solnoto.bmbase.model.BMBaseResponse;

import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;

import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;

public interface CommonCache {
    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<BMBaseResponse>>getUsers(Observable<BMBaseResponse> oUsers, DynamicKey dynamicKey,EvictProvider key);
}
