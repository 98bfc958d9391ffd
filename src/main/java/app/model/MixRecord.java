/*
 * Pairs a mix id and name with a selected flag, initially false.
 */
package app.model;

public class MixRecord {
    public int id;
    public String name;
    public boolean selected = false;
    public MixRecord(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
