/*
 * Serves as a static lookup table for sport-related choices shown in the UI: sport names, match
 * formats per sport, player positions, jersey colour drawables, ranking rules and highlight
 * labels. The lookup methods switch on a sport name given as one of the Chinese strings listed in
 * sports. Each falls back to a default set when the name matches no case. Positions come back
 * either as Area objects with generated ids or as plain arrays. Several methods return the shared
 * static arrays themselves rather than copies.
 */
package cn.solnoto.bmbase.model;

import cn.solnoto.bmbase.R;

import app.util2.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class BMSportTypeInfo {

    public static final String[] sports = {"足球", "篮球", "橄榄球", "棒球", "飞盘", "羽毛球", "排球", "冰球", "网球",
            "乒乓球", "田径", "其他"};
    public static final String[] matchType = {"联赛", "杯赛"};
    public static final String[] matchAge = {"成人", "青少年"};
    /**
     * Same entries as sports with 全部 prepended, so index i here is index i-1 in sports.
     */
    public static final String[] sportsWithAll = {"全部", "足球", "篮球", "橄榄球", "棒球", "飞盘", "羽毛球", "排球", "冰球", "网球",
            "乒乓球", "田径", "其他"};
    public static final String[] soccerGameType = {"5人制", "6人制", "7人制", "8人制", "9人制", "10人制", "11人制", "其他"};
    public static final String[] basketballGameType = {"3人制", "5人制", "其他"};
    public static final String[] badmintonGameType = {"男单", "女单", "男双", "女双", "混双", "其他"};
    public static final String[] tableTennisGameType = {"男单", "女单", "男双", "女双", "混双", "其他"};
    public static final String[] iceHockeyGameType = {"5人制", "6人制", "7人制", "8人制", "9人制", "10人制", "11人制", "其他"};
    public static final String[] feipanGameType = {"7人制", "6人制", "5人制", "4人制", "3人制"};
    public static final String[] volleyballGameType = {"6人制", "其他"};
    public static final String[] tennisGameType = {"男单", "女单", "男双", "女双", "混双", "其他"};
    public static final String[] rugbyGameType = {"腰旗(5人制)", "腰旗(7人制)", "装备(11人制)", "英式(15人制)", "英式(7人制)", "触式(6人制)", "其他"};
    public static final String[] otherGameType = {"其他"};
    public static final String[] baseballGameType = {"9人制", "其他"};
    public static final String[] matchActivityType = {"开幕式", "闭幕式", "公开课", "活动", "自定义"};

    public static final String[] soccerPosition = {"前锋", "中场", "后卫", "门将"};
    public static final String[] basketballPosition = {"前锋", "中场", "后卫"};
    public static final String[] noPosition = {"全部位置"};//不需要选择的球种默认返回全部位置

    /**
     * Drawable resource ids for football jersey swatches, boxed as Integer; basketballClothColor
     * below is the matching set for basketball.
     */
    public static final Integer[] soccerClothColor = {R.drawable.qy_bai, R.drawable.qy_lan,
            R.drawable.qy_hong, R.drawable.qy_huang, R.drawable.qy_lv, R.drawable.qy_zi,
            R.drawable.qy_cheng, R.drawable.qy_hei, R.drawable.qy_heibai, R.drawable.qy_heizi,
            R.drawable.qy_hongbai, R.drawable.qy_honghei, R.drawable.qy_honghuang,
            R.drawable.qy_hongzi, R.drawable.qy_lanbai, R.drawable.qy_lvhuang,
            R.drawable.qy_shu_baihei, R.drawable.qy_shu_baihong, R.drawable.qy_shu_baihuang,
            R.drawable.qy_shu_bailan, R.drawable.qy_shu_honghei, R.drawable.qy_shu_honglan,
            R.drawable.qy_shu_huanghei, R.drawable.qy_shu_lvhuang, R.drawable.qy_fen,
            R.drawable.qy_qianlan, R.drawable.qy_yinguang};

    public static final Integer[] basketballClothColor = {R.drawable.qy_basketball_white, R.drawable.qy_basketball_blue,
            R.drawable.qy_basketball_red, R.drawable.qy_basketball_yellow,
            R.drawable.qy_basketball_green, R.drawable.qy_basketball_purple, R.drawable.qy_basketball_orange,
            R.drawable.qy_basketball_black, R.drawable.qy_basketball_pink, R.drawable.qy_basketball_light_blue,
            R.drawable.qy_basketball_fluorescein};


    public static String[] soccerRule = {"胜负关系优先", "净胜球优先", "红黄牌优先"};
    public static String[] basketballRule = {"胜负关系优先", "净胜分优先"};


    /**
     * These highlight labels are private and reached only through getLabel: 橄榄球 and 篮球 have their
     * own sets, and every other sport gets soccerLabel.
     */
    private static String[] soccerLabel = {"进球", "射门", "进攻", "防守", "扑救", "其他"};
    private static String[] rugbyLabel = {"达阵", "精彩传接", "精彩跑球", "擒杀", "战术配合", "抄截"};
    private static String[] basketballLabel = {"得分", "三分", "精彩配合", "过人", "篮板", "灌篮", "助攻", "盖帽", "抢断", "其他"};

    /**
     * Maps a sport name to its match-format choices. Any name not listed in the cases, including
     * 足球 itself and 田径, returns soccerGameType. A null sportType throws NullPointerException,
     * because Java switches on a String by calling hashCode.
     */
    public static String[] getGameType(String sportType){
        switch (sportType){
            case"篮球":
                return basketballGameType;
            case"羽毛球":
                return badmintonGameType;
            case"乒乓球":
                return tableTennisGameType;
            case"冰球":
                return iceHockeyGameType;
            case"排球":
                return volleyballGameType;
            case"网球":
                return tennisGameType;
            case"橄榄球":
                return rugbyGameType;
            case"棒球":
                return baseballGameType;
            case"飞盘":
                return feipanGameType;
            case"其他":
                return otherGameType;
            default:
                return soccerGameType;
        }
    }

    /**
     * Returns highlight labels for a sport; unlike the other lookups, only rugby and basketball
     * are special-cased. Null input throws NullPointerException, as in getGameType.
     */
    public static String[] getLabel(String sportType){
        switch (sportType){
            case "橄榄球":
                return rugbyLabel;
            case"篮球":
                return basketballLabel;
            default:
                    return soccerLabel;
        }
    }

    /**
     * Builds a fresh list of Area items for the sport's positions, with ids "1" to "n" in array
     * order. Only 足球 and 篮球 pick real positions; every other case, and any unlisted name, keeps
     * noPosition. Unlike getPositionArray there is no blank check, so null throws.
     */
    public static List<Area> getPosition(boolean addAllPosition, String sportType){
        String[] strPositions = noPosition;
        switch (sportType){
            case"足球":
                strPositions = soccerPosition;
                break;
            case"篮球":
                strPositions = basketballPosition;
                break;
            case"羽毛球":
                strPositions = noPosition;
                break;
            case"乒乓球":
                strPositions = noPosition;
                break;
            case"冰球":
                strPositions = noPosition;
                break;
            case"排球":
                strPositions = noPosition;
                break;
            case"网球":
                strPositions = noPosition;
                break;
            case"橄榄球":
                strPositions = noPosition;
                break;
            case"棒球":
                strPositions = noPosition;
                break;
            case"飞盘":
                strPositions = noPosition;
                break;
            case"其他":
                strPositions = noPosition;
                break;
        }
        List<Area> positions = new ArrayList<>();
        for(int i=0;i<strPositions.length;i++){
            Area area = new Area();
            area.setName(strPositions[i]);
            area.setId(""+(i+1));
            positions.add(area);
        }
        // Prepends an all-positions entry only when asked and only when the sport has more than
        // one position, so noPosition (length 1) never gets a duplicate. Its id is n+1 even though
        // it sits at index 0: for 足球 the ids read 5, 1, 2, 3, 4.
        if(addAllPosition && strPositions.length>1 && !strPositions[0].equals("全部位置")){
            Area area = new Area();
            area.setName("全部位置");
            area.setId(""+(strPositions.length+1));
            positions.add(0, area);
        }
        return positions;
    }

    /**
     * Array form of getPosition with the same sport mapping, except that a sport type
     * ValidateUtil.isBlank reports as blank is treated as 足球 first.
     */
    public static String[] getPositionArray(boolean addAllPosition, String sportType){
        if(ValidateUtil.isBlank(sportType)){
            sportType = "足球";
        }
        String[] strPositions = noPosition;
        switch (sportType){
            case"足球":
                strPositions = soccerPosition;
                break;
            case"篮球":
                strPositions = basketballPosition;
                break;
            case"羽毛球":
                strPositions = noPosition;
                break;
            case"乒乓球":
                strPositions = noPosition;
                break;
            case"冰球":
                strPositions = noPosition;
                break;
            case"排球":
                strPositions = noPosition;
                break;
            case"网球":
                strPositions = noPosition;
                break;
            case"橄榄球":
                strPositions = noPosition;
                break;
            case"棒球":
                strPositions = noPosition;
                break;
            case"飞盘":
                strPositions = noPosition;
                break;
            case"其他":
                strPositions = noPosition;
                break;
        }
        // Uses the same all-positions rule as getPosition, but builds a new array with 全部位置 at
        // index 0 and the other entries shifted up by one; for 篮球 the result has four entries.
        // Otherwise the shared static array itself is returned, so writing into it changes it for
        // every later caller.
        if(addAllPosition && strPositions.length>1 && !strPositions[0].equals("全部位置")){
            String[] strs = new String[strPositions.length+1];
            strs[0] = "全部位置";
            for(int i=0;i<strPositions.length;i++){
                strs[i+1]=strPositions[i];
            }
            return strs;
        }
        return strPositions;
    }

    /**
     * Builds the sport filter list with fixed string ids. With addAllTab the first item is 全部项目
     * with id "1". Without it, the first Area object is reused for 足球, so ids still start at "2"
     * and are the same in both modes. 飞盘 and 田径 do not appear in this list.
     */
    public static List<Area> getSameCityDropdownList(boolean addAllTab) {
        List<Area> spinerList = new ArrayList<>();
        Area area = new Area();
        if(addAllTab){
            area.setName("全部项目");
            area.setId("1");
            spinerList.add(area);
            // A fresh Area is needed here because the all-tab item was already added to the list;
            // reusing it would overwrite its name and id.
            area=new Area();
        }

        area.setName("足球");
        area.setId("2");
        spinerList.add(area);

        area= new Area();
        area.setName("篮球");
        area.setId("3");
        spinerList.add(area);

        area= new Area();
        area.setName("羽毛球");
        area.setId("4");
        spinerList.add(area);

        area= new Area();
        area.setName("乒乓球");
        area.setId("5");
        spinerList.add(area);

        area= new Area();
        area.setName("冰球");
        area.setId("6");
        spinerList.add(area);

        area= new Area();
        area.setName("排球");
        area.setId("7");
        spinerList.add(area);

        area= new Area();
        area.setName("网球");
        area.setId("8");
        spinerList.add(area);

        area= new Area();
        area.setName("橄榄球");
        area.setId("9");
        spinerList.add(area);

        area= new Area();
        area.setName("棒球");
        area.setId("10");
        spinerList.add(area);

        area= new Area();
        area.setName("其他");
        area.setId("11");
        spinerList.add(area);

        return spinerList;
    }


    /**
     * Returns ranking rules: 篮球 gets basketballRule and every other name gets soccerRule; null
     * throws, as in the other switches.
     */
    public static String[] getSameMarkRuleString(String sportType){
        switch (sportType){
            case "篮球":
                return basketballRule;
            default:
                return  soccerRule;
        }
    }




}
