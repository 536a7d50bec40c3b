package com.ralmeto.xsyg.sql.applaycity;

/**
 * A province, city or district row of the local region database.
 */
public class Area {

    private String id;
    private String name;

    public Area(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
