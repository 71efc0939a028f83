package com.talnetec.zytec.model;

import java.io.Serializable;

/**
 * Models of one class with the same id are equal.
 */
public class BaseModel implements Serializable {

    protected int id;

    public BaseModel(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((BaseModel) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
