/*
 * Models the reply to creating an annotation: the "annotation" member of the "data" object becomes
 * the Annotation returned by getCreatedAnnotation.
 */
package nz.co.alvorio.android.services.dto;

import nz.co.alvorio.android.model.Annotation;

import com.google.gson.annotations.SerializedName;

public class AnnotationCreateDto extends ResponseWithResult<AnnotationCreateDto.AnnotationCreate> {


  public class AnnotationCreate {

    @SerializedName("annotation")
    private Annotation createdAnnotation;

    public Annotation getCreatedAnnotation() {
      return createdAnnotation;
    }
  }
}
