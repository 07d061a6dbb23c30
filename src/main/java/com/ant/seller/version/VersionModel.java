package com.ant.seller.version;

/**
 * 应用版本信息：最新版本和最低可用版本（x.y.z）
 */
public class VersionModel {

    /**
     * code : 200
     * message : 成功
     * data : {"version_code":"1.0.0","minimum_version":"1.0.0"}
     */
    private int code;
    private String message;
    /**
     * The field names follow the JSON keys shown above, underscores included.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both versions are "x.y.z" strings. Compared as text, "1.10.0" sorts before "1.9.0", so each
     * part has to be compared as a number.
     */
    public static class DataBean {
        //最新版本
        private String version_code;
        //最低可用版本
        private String minimum_version;

        public String getVersion_code() {
            return version_code;
        }

        public void setVersion_code(String version_code) {
            this.version_code = version_code;
        }

        public String getMinimum_version() {
            return minimum_version;
        }

        public void setMinimum_version(String minimum_version) {
            this.minimum_version = minimum_version;
        }
    }
}
