/*
 * Wraps a List of ClassifyModel entries, which stays null until set; unlike AllClassifyModel the
 * field is typed as List.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.List;

public class ClassifyModels {

    private List<ClassifyModel> category_list;

    public List<ClassifyModel> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(List<ClassifyModel> category_list) {
        this.category_list = category_list;
    }

}
