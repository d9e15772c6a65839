/*
 * Models a response listing annotation categories: "data" holds an "annotation_categories" array,
 * returned as a list of Category by getCategories.
 */
package nz.co.alvorio.android.services.dto;

import java.util.List;

import nz.co.alvorio.android.model.Category;

import com.google.gson.annotations.SerializedName;

public class CategoriesDto extends ResponseWithResult<CategoriesDto.AnnotationCategory> {


  public class AnnotationCategory {

    @SerializedName("annotation_categories")
    private List<Category> categories;

    public List<Category> getCategories() {
      return categories;
    }
  }
}
