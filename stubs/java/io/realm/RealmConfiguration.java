package io.realm;

/**
 * Stand-in for Realm's RealmConfiguration: names the in-memory store.
 * Built with new RealmConfiguration.Builder().name(name).deleteRealmIfMigrationNeeded().build().
 */
public class RealmConfiguration {

    final String name;

    RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** Nothing is kept across runs, so there is no old schema to migrate or drop. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
