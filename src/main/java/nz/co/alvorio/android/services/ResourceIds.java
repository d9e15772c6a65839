/*
 * Private constructors keep the holder and its nested styleable, string and style classes from
 * being instantiated.
 */
package nz.co.alvorio.android.services;

/**
 * Empty resource holder classes.
 */
public final class ResourceIds {

  private ResourceIds() {
  }

  public static final class styleable {

    private styleable() {
    }
  }

  public static final class string {

    private string() {
    }
  }

  public static final class style {

    private style() {
    }
  }
}
