/*
 * Immutable player settings, so far only a title, made through the nested builder; VideoPlayer
 * passes the title to its plugin lifecycle manager, and the title is null if setTitle was never
 * called.
 */
package com.nd.hy.android.video;

public class PlayerConfig {
    private String title;
    protected PlayerConfig(PlayerConfigBuilder builder) {
        title = builder.title;
    }

    public String getTitle() {
        return title;
    }

    public static class PlayerConfigBuilder {
        private String title;

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }

        public PlayerConfigBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
