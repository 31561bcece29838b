/*
 * Holds one area record that can nest child areas in children and names its parent by parentId and
 * parentName. Most members only store and return a field. The exceptions are the four letter-key
 * setters, which read name or fullName, so setName or setFullName must run first or the passed
 * value is dropped. The province getters turn an unset key into an empty string, while the
 * sort-key getters return whatever was stored, possibly null.
 */
package cn.solnoto.bmbase.model;

import app.util2.ValidateUtil;

import java.util.List;

public class Area {
    private int available;

    private boolean check;

    /**
     * Stored by reference exactly as passed to setChildren and returned as that same list, so a
     * change made through either side is seen by the other; null until set.
     */
    private List<Area> children;

    private String code;

    private int count;

    private float fee;

    private String fullName;

    private String id;

    private double latitude;

    private int level;

    private double longitude;

    private String name;

    private String parentId;

    private String parentName;

    private int priority;

    private String provinceAllLetters;

    private String provinceLetters;

    private String sortAllLetters;

    private String sortLetters;

    private boolean isMunicipality;

    private int valid;

    private int weight;

    public int getAvailable() {
        return available;
    }


    public List<Area> getChildren() {
        return children;
    }


    public String getCode() {
        return code;
    }


    public int getCount() {
        return count;
    }

    public float getFee() {
        return fee;
    }


    public String getFullName() {
        return fullName;
    }


    public String getId() {
        return id;
    }


    public double getLatitude() {
        return latitude;
    }


    public int getLevel() {
        return level;
    }


    public double getLongitude() {
        return longitude;
    }


    public String getName() {
        return name;
    }


    public String getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public int getPriority() {
        return priority;
    }


    /**
     * Returns an empty string instead of null when nothing was stored, which also covers the case
     * where setProvinceAllLetters was ignored because fullName was blank.
     */
    public String getProvinceAllLetters() {
        return provinceAllLetters == null ? "" : provinceAllLetters;
    }


    public String getProvinceLetters() {
        return provinceLetters == null ? "" : provinceLetters;
    }


    /**
     * Has no null guard, unlike the province getters, so this returns null when setSortAllLetters
     * was never called or was ignored because name was blank.
     */
    public String getSortAllLetters() {
        return sortAllLetters;
    }


    public String getSortLetters() {
        return sortLetters;
    }


    public int getValid() {
        return valid;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isMunicipality() {
        return isMunicipality;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setChildren(List<Area> children) {
        this.children = children;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMunicipality(boolean municipality) {
        isMunicipality = municipality;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Depends on fullName, so setFullName must run first: while ValidateUtil.isBlank(fullName) is
     * true the argument is discarded and the field keeps its earlier value. A fullName ending with
     * 西藏 stores the fixed key XIZANG whatever is passed; any other fullName stores the argument as
     * given, null included.
     */
    public void setProvinceAllLetters(String provinceAllLetters) {
        if (ValidateUtil.isBlank(fullName)) {
            return;
        }
        if (fullName.endsWith("西藏")) {
            this.provinceAllLetters = "XIZANG";
        } else {
            this.provinceAllLetters = provinceAllLetters;
        }
    }

    /**
     * Follows the same order rule as setProvinceAllLetters: a blank fullName makes the call do
     * nothing, a fullName ending with 西藏 forces XZ, and any other fullName stores the argument.
     */
    public void setProvinceLetters(String provinceLetters) {
        if (ValidateUtil.isBlank(fullName)) {
            return;
        }
        if (fullName.endsWith("西藏")) {
            this.provinceLetters = "XZ";
        } else {
            this.provinceLetters = provinceLetters;
        }
    }

    /**
     * Needs name set first, because a blank name makes the call do nothing. Eight exact names are
     * matched and replaced with fixed keys, so for name 重庆 the stored value is CHONGQING whatever
     * the caller passed; every other name stores the argument unchanged.
     */
    public void setSortAllLetters(String sortAllLetters) {
        if (ValidateUtil.isBlank(name)) {
            return;
        }
        if (name.equals("重庆")) {
            this.sortAllLetters = "CHONGQING";
        } else if (name.equals("东莞")) {
            this.sortAllLetters = "DONGGUAN";
        } else if ("漯河".equals(name)) {
            this.sortAllLetters = "LUOHE";
        } else if ("濮阳".equals(name)) {
            this.sortAllLetters = "PUYANG";
        } else if ("亳州".equals(name)) {
            this.sortAllLetters = "BOZHOU";
        } else if ("泸州".equals(name)) {
            this.sortAllLetters = "LUZHOU";
        } else if ("衢州".equals(name)) {
            this.sortAllLetters = "QUZHOU";
        } else if ("儋州".equals(name)) {
            this.sortAllLetters = "DANZHOU";
        } else {
            this.sortAllLetters = sortAllLetters;
        }
    }

    /**
     * Uses the same eight-name table as setSortAllLetters but with short keys, so for name 东莞 it
     * stores DG. A name added to one table needs the matching entry in the other, or the two keys
     * will disagree for that area.
     */
    public void setSortLetters(String sortLetters) {
        if (ValidateUtil.isBlank(name)) {
            return;
        }
        if (name.equals("重庆")) {
            this.sortLetters = "CQ";
        } else if (name.equals("东莞")) {
            this.sortLetters = "DG";
        } else if ("漯河".equals(name)) {
            this.sortLetters = "LH";
        } else if ("濮阳".equals(name)) {
            this.sortLetters = "PY";
        } else if ("亳州".equals(name)) {
            this.sortLetters = "BZ";
        } else if ("泸州".equals(name)) {
            this.sortLetters = "LZ";
        } else if ("衢州".equals(name)) {
            this.sortLetters = "QZ";
        } else if ("儋州".equals(name)) {
            this.sortLetters = "DZ";
        } else {
            this.sortLetters = sortLetters;
        }
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }


}
