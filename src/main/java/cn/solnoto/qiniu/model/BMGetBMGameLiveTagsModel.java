/*
 * Wraps the list of live event tags from one response.
 */
package cn.solnoto.qiniu.model;

import java.util.List;

/**
 * GetBMGameLiveTags.json: a page of a game's live event tags.
 */
public class BMGetBMGameLiveTagsModel {
    public List<BMLiveTag> tags;
}
