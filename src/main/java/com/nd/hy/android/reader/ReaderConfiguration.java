/*
 * Settings for a reader session, fixed once built, holding a configuration file name that is read
 * back as the plugin path.
 */
package com.nd.hy.android.reader;

import java.io.Serializable;

public class ReaderConfiguration implements Serializable {
    private String mPluginPath;

    protected ReaderConfiguration(Builder builder) {
        mPluginPath = builder.configFile;
    }

    public String getPluginPath() {
        return mPluginPath;
    }

    public static class Builder {
        /**
         * Used when setConfigFile is never called; ReaderSession.Builder also builds this default
         * when no configuration is given.
         */
        private String configFile = "reader_configuration.xml";

        public ReaderConfiguration build() {
            return new ReaderConfiguration(this);
        }

        public Builder setConfigFile(String configFile) {
            this.configFile = configFile;
            return this;
        }
    }
}
