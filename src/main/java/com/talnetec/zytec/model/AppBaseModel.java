/*
 * A BaseModel carrying only its id; equality follows BaseModel.
 */
package com.talnetec.zytec.model;

/**
 * 应用
 */
public class AppBaseModel extends BaseModel {

    public AppBaseModel(int id) {
        super(id);
    }
}
