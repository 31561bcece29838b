/*
 * Plain holder for result data: champion, secondPlace and thirdPlace all use the Champion type,
 * shooter holds a single Shooter, and two lists hold per-group entries. Getters and setters only
 * read or assign, and nothing here keeps the single fields consistent with the per-group lists.
 */
package cn.solnoto.bmbase.model;

import java.util.List;

public class Result {
    private Champion champion;
    private List<ChampionsByGroups> championsByGroups;
    private Champion secondPlace;
    private Shooter shooter;
    /**
     * Both list setters keep the caller's reference, so the list is shared rather than copied and
     * may be null.
     */
    private List<ShootersByGroups> shootersByGroups;
    private Champion thirdPlace;

    public Champion getChampion() {
        return champion;
    }

    public List<ChampionsByGroups> getChampionsByGroups() {
        return championsByGroups;
    }

    public Champion getSecondPlace() {
        return secondPlace;
    }

    public Shooter getShooter() {
        return shooter;
    }

    public List<ShootersByGroups> getShootersByGroups() {
        return shootersByGroups;
    }

    public Champion getThirdPlace() {
        return thirdPlace;
    }

    public void setChampion(Champion champion) {
        this.champion = champion;
    }

    public void setChampionsByGroups(List<ChampionsByGroups> championsByGroups) {
        this.championsByGroups = championsByGroups;
    }

    public void setSecondPlace(Champion secondPlace) {
        this.secondPlace = secondPlace;
    }

    public void setShooter(Shooter shooter) {
        this.shooter = shooter;
    }

    public void setShootersByGroups(List<ShootersByGroups> shootersByGroups) {
        this.shootersByGroups = shootersByGroups;
    }

    public void setThirdPlace(Champion thirdPlace) {
        this.thirdPlace = thirdPlace;
    }
}
