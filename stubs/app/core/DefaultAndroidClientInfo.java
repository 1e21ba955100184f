// Stands in for Firebase's internals: the value class of AndroidClientInfo and its builder.
package app.core;

/**
 * Unlike the AutoValue class, no equals, hashCode or toString is defined, so two infos with the
 * same values compare unequal and print by identity.
 */
public final class DefaultAndroidClientInfo extends AndroidClientInfo {
    private final String[] labels;
    private final Integer count;

    DefaultAndroidClientInfo(String[] labels, Integer count) {
        this.labels = labels;
        this.count = count;
    }

    @Override public String getLabel1() { return labels[0]; }
    @Override public String getLabel2() { return labels[1]; }
    @Override public String getLabel3() { return labels[2]; }
    @Override public String getLabel4() { return labels[3]; }
    @Override public String getLabel5() { return labels[4]; }
    @Override public String getLabel6() { return labels[5]; }
    @Override public String getLabel7() { return labels[6]; }
    @Override public String getLabel8() { return labels[7]; }
    @Override public String getLabel9() { return labels[8]; }
    @Override public String getLabel10() { return labels[9]; }
    @Override public Integer getCount() { return count; }
    @Override public String getLabel11() { return labels[10]; }

    public static final class Builder extends AndroidClientInfo.Builder {
        private final String[] labels = new String[11];
        private Integer count;

        private Builder set(int index, String value) {
            labels[index] = value;
            return this;
        }

        @Override public Builder setLabel1(String v) { return set(0, v); }
        @Override public Builder setLabel2(String v) { return set(1, v); }
        @Override public Builder setLabel3(String v) { return set(2, v); }
        @Override public Builder setLabel4(String v) { return set(3, v); }
        @Override public Builder setLabel5(String v) { return set(4, v); }
        @Override public Builder setLabel6(String v) { return set(5, v); }
        @Override public Builder setLabel7(String v) { return set(6, v); }
        @Override public Builder setLabel8(String v) { return set(7, v); }
        @Override public Builder setLabel9(String v) { return set(8, v); }
        @Override public Builder setLabel10(String v) { return set(9, v); }
        @Override public Builder setLabel11(String v) { return set(10, v); }

        @Override
        public Builder setCount(Integer count) {
            this.count = count;
            return this;
        }

        @Override
        public AndroidClientInfo build() {
            return new DefaultAndroidClientInfo(labels.clone(), count);
        }
    }
}
