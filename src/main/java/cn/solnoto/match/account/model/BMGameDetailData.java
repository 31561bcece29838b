/*
 * Read-only wrapper of the single game in the response. There is no setter, so game comes only
 * from deserialization and is null when absent.
 */
package cn.solnoto.match.account.model;

import cn.solnoto.match.mvp.model.entity.GameInfoBean;

/**
 * GetBMGameDetail.json: one game of a match's schedule.
 */
public class BMGameDetailData {

    private GameInfoBean game;

    public GameInfoBean getGame() {
        return game;
    }
}
