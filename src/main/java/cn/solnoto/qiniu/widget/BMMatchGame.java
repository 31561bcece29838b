/*
 * Plain public-field list item that pairs a BMGameInfoModel with date, week and group values.
 */
package cn.solnoto.qiniu.widget;

import cn.solnoto.bmbase.model.BMGameInfoModel;

import core.base.common.ListItem;

public final class BMMatchGame implements ListItem {
    public String dateTime;
    public String week;
    public long millSec;
    public String week2;
    public BMGameInfoModel game;
    public int group;
}
