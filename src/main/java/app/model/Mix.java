/*
 * Holds one mix: id, list position, name, theme and sounds, plus an unlocked flag that both
 * constructors leave false.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class Mix {
    public int id;
    public int position;
    public String name;
    public ThemeResources theme;
    public List<Sound> sounds = new ArrayList<>();
    public boolean unlocked = false;

    public Mix() {
        this.unlocked = false;
    }

    public Mix(int id, int position, String name, ThemeResources theme, List<Sound> sounds, int grid_column_span, int grid_row_span) {
        this.id = id;
        this.position = position;
        this.name = name;
        this.theme = theme;
        this.sounds = sounds;
        this.unlocked = false;
    }

    /**
     * Stops at the first premium sound; an empty list gives false.
     */
    public boolean hasPremiumSound(){
        for (Sound s : sounds) {
            if(s.premium) return true;
        }
        return false;
    }
}
