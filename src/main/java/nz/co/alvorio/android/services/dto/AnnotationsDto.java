/*
 * Models a response listing annotations: the "annotations" array inside "data" is held privately
 * and exposed only through getAnnotations, null when the key is absent.
 */
package nz.co.alvorio.android.services.dto;

import java.util.List;

import nz.co.alvorio.android.model.Annotation;

import com.google.gson.annotations.SerializedName;

public class AnnotationsDto extends ResponseWithResult<AnnotationsDto.Annotations> {

  public class Annotations {

    @SerializedName("annotations")
    private List<Annotation> annotations;

    public List<Annotation> getAnnotations() {
      return annotations;
    }
  }
}
