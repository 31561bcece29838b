/*
 * Wraps the page's venue list. The getter hands back the list itself, which is null when it was
 * never filled.
 */
package cn.solnoto.match.mvp.model.entity;

import java.util.List;

/**
 * GetBMMatchLocationList.json: one page of a match's venues.
 */
public class MatchLocationListBean {

    private List<MatchLocationBean> bmMatchLocation;

    public List<MatchLocationBean> getBmMatchLocation() {
        return bmMatchLocation;
    }
}
