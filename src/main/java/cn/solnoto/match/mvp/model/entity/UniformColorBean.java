/*
 * Holds one uniform color choice as a String code, an int drawable and three independent boolean
 * flags, with plain accessors and no checks or links between fields.
 */
package cn.solnoto.match.mvp.model.entity;

public class UniformColorBean {

    private String code;
    private int drawable;
    private boolean isChoose;
    private boolean chooseable;
    private boolean isHomeTeam;

    public boolean isHomeTeam() {
        return isHomeTeam;
    }

    /**
     * The setter name drops the field's is prefix; isHomeTeam() reads back the same field.
     * setChoose follows the same pattern.
     */
    public void setHomeTeam(boolean homeTeam) {
        isHomeTeam = homeTeam;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public boolean isChooseable() {
        return chooseable;
    }

    public void setChooseable(boolean chooseable) {
        this.chooseable = chooseable;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

}
