/*
 * Holds three counts as boxed Integers, which can be set together through the three-argument
 * constructor or one by one through setters.
 */
package cn.solnoto.bmbase.model;

public class CityStats{
    /**
     * Boxed Integer rather than int, so each count can be null, which is the state the no-arg
     * constructor leaves. Unboxing a null into an int throws NullPointerException.
     */
    private Integer teamPk;
    private Integer teamFindPlayer;
    private Integer playerFindTeam;

    public Integer getPlayerFindTeam() {
        return playerFindTeam;
    }

    public Integer getTeamFindPlayer() {
        return teamFindPlayer;
    }

    public Integer getTeamPk() {
        return teamPk;
    }

    public void setPlayerFindTeam(Integer playerFindTeam) {
        this.playerFindTeam = playerFindTeam;
    }

    public void setTeamFindPlayer(Integer teamFindPlayer) {
        this.teamFindPlayer = teamFindPlayer;
    }

    public void setTeamPk(Integer teamPk) {
        this.teamPk = teamPk;
    }

    public CityStats(Integer teamPk, Integer teamFindPlayer, Integer playerFindTeam) {
        this.teamPk = teamPk;
        this.teamFindPlayer = teamFindPlayer;
        this.playerFindTeam = playerFindTeam;
    }

    public CityStats() {

    }
}
