// Stand-in for Tencent COS XML SDK (not served): service settings; objects live at <endpoint>/<region>/<bucket>/<cosPath>.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    /** Storage host; when null the system property "cos.endpoint" is used (default http://127.0.0.1:8090). */
    public static String endpoint;

    final String region;

    private CosXmlServiceConfig(Builder builder) {
        region = builder.region;
    }

    static String endpoint() {
        return endpoint != null ? endpoint : System.getProperty("cos.endpoint", "http://127.0.0.1:8090");
    }

    public static class Builder {
        private String region;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        /** The scheme comes from the endpoint setting. */
        public Builder isHttps(boolean isHttps) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
