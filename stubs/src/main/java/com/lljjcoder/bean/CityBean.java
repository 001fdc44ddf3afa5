// Stand-in for the city picker library's CityBean (com.lljjcoder citypicker, not served): id and name of a city.
package com.lljjcoder.bean;

public class CityBean implements Cloneable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public CityBean clone() throws CloneNotSupportedException {
        return (CityBean) super.clone();
    }
}
