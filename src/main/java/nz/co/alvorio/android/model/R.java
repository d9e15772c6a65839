package nz.co.alvorio.android.model;

public final class R {

  private R() {}

  public static final class style {

    public static final int AppBaseTheme = 2131951625;

    public static final int AppTheme = 2131951626;

    private style() {}
  }

  public static final class string {
    public static final int app_name = 2131886211;

    private string() {}
  }

  public static final class styleable {
    public static final int ColorDrawable_android_color = 0;

    public static final int[] ColorDrawable = new int[] {
      android.R.attr.color
    };

    private styleable() {}
  }
}
