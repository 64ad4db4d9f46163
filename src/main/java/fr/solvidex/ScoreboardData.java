/*
 * Keeps an immutable string; canUpdate is true for any other string, null included, and false for
 * an equal one.
 */
package fr.solvidex;

import java.util.UUID;

public class ScoreboardData {

    private final String data;

    public ScoreboardData(final UUID uuid, final String data) {
        this.data = data;
    }

    public String getData() {
        return this.data;
    }

    public boolean canUpdate(final String data) {
        return !this.data.equals(data);
    }
}
