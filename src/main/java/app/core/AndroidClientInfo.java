/*
 * Describes client information made of eleven string labels and one Integer count, read through
 * abstract getters and filled in through the nested Builder, whose setters each return a Builder
 * so calls can be chained before build(). The static builder() supplies
 * DefaultAndroidClientInfo.Builder, so that class provides the concrete storage behind these
 * accessors.
 */
package app.core;

public abstract class AndroidClientInfo {
  public abstract String getLabel1();

  public abstract String getLabel2();

  public abstract String getLabel3();

  public abstract String getLabel4();

  public abstract String getLabel5();

  public abstract String getLabel6();

  public abstract String getLabel7();

  public abstract String getLabel8();

  public abstract String getLabel9();

  public abstract String getLabel10();

  /**
   * The count is a boxed Integer, so unboxing it needs a null check unless the builder always sets
   * it.
   */
  public abstract Integer getCount();

  public abstract String getLabel11();

  public abstract static class Builder {
    public abstract Builder setLabel1(String label1);
    public abstract Builder setLabel2(String label2);
    public abstract Builder setLabel3(String label3);
    public abstract Builder setLabel4(String label4);
    public abstract Builder setLabel5(String label5);
    public abstract Builder setLabel6(String label6);
    public abstract Builder setLabel7(String label7);
    public abstract Builder setLabel8(String label8);
    public abstract Builder setLabel9(String label9);
    public abstract Builder setLabel10(String label10);
    public abstract Builder setCount(Integer count);
    public abstract Builder setLabel11(String label11);
    public abstract AndroidClientInfo build();
  }

  /**
   * Each call creates a new builder, so values set on one builder never reach another.
   */
  public static Builder builder() {
    return new DefaultAndroidClientInfo.Builder();
  }
}
