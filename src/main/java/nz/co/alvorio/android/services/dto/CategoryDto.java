/*
 * Models the reply to creating a category, whose "annotation_category" member inside "data" is
 * returned by getCategory.
 */
package nz.co.alvorio.android.services.dto;

import nz.co.alvorio.android.model.Category;

import com.google.gson.annotations.SerializedName;

public class CategoryDto extends ResponseWithResult<CategoryDto.CreateCategory> {

  public class CreateCategory {

    @SerializedName("annotation_category")
    private Category category;

    public Category getCategory() {
      return category;
    }
  }
}
