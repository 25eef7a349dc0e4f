// Stand-in for the OpenInstall SDK (com.fm.openinstall), not served by any registry:
// only the members this app calls, written from its callers.
package com.fm.openinstall;

public class Configuration {

    private final boolean adEnabled;

    private Configuration(Builder builder) {
        this.adEnabled = builder.adEnabled;
    }


    public static class Builder {

        private boolean adEnabled;

        public Builder adEnabled(boolean adEnabled) {
            this.adEnabled = adEnabled;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
