package io.realm;

/**
 * Stand-in for Realm's RealmObject: base of the stored beans. An object saved through a Realm
 * knows the list that holds it, so deleteFromRealm() removes it from there.
 */
public abstract class RealmObject {

    transient java.util.List<RealmObject> owner;

    /**
     * No open transaction is needed here, unlike Realm, which requires one to delete.
     */
    public final void deleteFromRealm() {
        if (owner == null) {
            throw new IllegalStateException("Object is not stored in a Realm");
        }
        synchronized (owner) {
            for (int i = 0; i < owner.size(); i++) {
                if (owner.get(i) == this) {
                    owner.remove(i);
                    break;
                }
            }
        }
        owner = null;
    }
}
