package com.garreren.csgozs.xm;

/**
 * A team (or event card) in the team grids: name and logo as the uuu9 teams API returns them,
 * id as free text, and att marking a followed team.
 */
public class team {
    private String team_name;
    private String image;
    private String id;
    private boolean att;

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isAtt() {
        return att;
    }

    public void setAtt(boolean att) {
        this.att = att;
    }
}
