package io.realm;

/**
 * Stand-in for Realm's configuration (obfuscated name `o`): names the in-memory store.
 * Built with new o.a_2().a(name).a().b().
 */
public class o {

    final String name;

    o(String name) {
        this.name = name;
    }

    /** Builder: a(String) = name, a() = drop the data when the schema changes, b() = build. */
    public static class a_2 {
        private String name = "default.realm";

        public a_2 a(String name) {
            this.name = name;
            return this;
        }

        /** Nothing is kept across runs, so there is no old schema to migrate or drop. */
        public a_2 a() {
            return this;
        }

        public o b() {
            return new o(name);
        }
    }
}
