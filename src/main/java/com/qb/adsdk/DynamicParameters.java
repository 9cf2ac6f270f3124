/*
 * Holds the app and unit ids that DynamicParameterManager keeps and AdSdk.getRealParameters
 * returns. An instance is made only through Builder, whose values the constructor copies once.
 * There are no setters, so the ids cannot change after build(), and any id that was never set
 * stays null.
 */
package com.qb.adsdk;

@SuppressWarnings("unused")
public class DynamicParameters {
    private String qbAppId;
    private String ttAppId;
    private String gdtAppId;
    private String gromoreBottomUnitId;
    private String gromoreBottomUnitId2;

    private DynamicParameters() {

    }

    /**
     * Copies the builder's current values, so changing the builder after build() does not affect
     * an instance that already exists.
     */
    private DynamicParameters(Builder builder) {
        qbAppId = builder.qbAppId;
        ttAppId = builder.ttAppId;
        gdtAppId = builder.gdtAppId;
        gromoreBottomUnitId = builder.gromoreBottomUnitId;
        gromoreBottomUnitId2 = builder.gromoreBottomUnitId2;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public String getGromoreBottomUnitId() {
        return gromoreBottomUnitId;
    }

    public String getGromoreBottomUnitId2() {
        return gromoreBottomUnitId2;
    }

    public String getQbAppId() {
        return qbAppId;
    }

    public String getTtAppId() {
        return ttAppId;
    }

    /**
     * Prints all five ids, with null shown as the text null.
     */
    @Override
    public String toString() {
        return "DynamicParameters{" +
                "qbAppId='" + qbAppId + '\'' +
                ", ttAppId='" + ttAppId + '\'' +
                ", gdtAppId='" + gdtAppId + '\'' +
                ", gromoreBottomUnitId='" + gromoreBottomUnitId + '\'' +
                ", gromoreBottomUnitId2='" + gromoreBottomUnitId2 + '\'' +
                '}';
    }

    /**
     * Each setter stores its value and returns the same builder for chaining. null is accepted,
     * and a builder can be reused to build several instances.
     */
    public static final class Builder {
        private String qbAppId;
        private String ttAppId;
        private String gdtAppId;
        private String gromoreBottomUnitId;
        private String gromoreBottomUnitId2;

        public Builder() {
        }

        public DynamicParameters build() {
            return new DynamicParameters(this);
        }

        public Builder setGdtAppId(String val) {
            gdtAppId = val;
            return this;
        }

        public Builder setGromoreBottomUnitId(String val) {
            gromoreBottomUnitId = val;
            return this;
        }

        public Builder setGromoreBottomUnitId2(String val) {
            gromoreBottomUnitId2 = val;
            return this;
        }

        public Builder setQbAppId(String val) {
            qbAppId = val;
            return this;
        }

        public Builder setTtAppId(String val) {
            ttAppId = val;
            return this;
        }

    }
}
