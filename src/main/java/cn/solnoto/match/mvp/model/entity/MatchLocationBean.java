/*
 * Exposes the inherited id and name read-only, except for the name, which setName replaces.
 * AddressAdapter reads the address straight from the field.
 */
package cn.solnoto.match.mvp.model.entity;

import cn.solnoto.qiniu.model.BMLocation;

/**
 * A venue of a match (GetBMMatchLocationList.json), as generation N reads it. A venue the user
 * types has a name and no id.
 */
public class MatchLocationBean extends BMLocation {

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
