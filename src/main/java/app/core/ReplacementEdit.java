/*
 * Immutable replacement at a position kept by ReplacementBase, with new text and an optional
 * integer. extraSet records whether the three-argument constructor supplied extra, since 0 is also
 * its default.
 */
package app.core;

public final class ReplacementEdit extends ReplacementBase {

    private final String newString;
    public final boolean extraSet;
    public final int extra;

    public ReplacementEdit(int position, String newString) {
        super(position);
        this.newString = newString;
        this.extraSet = false;
        this.extra = 0;
    }

    public final String getNewString() {
        return this.newString;
    }

    public final int getExtra() {
        return this.extra;
    }

    public final boolean isExtraSet() {
        return this.extraSet;
    }

    public ReplacementEdit(int position, String newString, int extra) {
        super(position);
        this.extraSet = true;
        this.extra = extra;
        this.newString = newString;
    }
}
